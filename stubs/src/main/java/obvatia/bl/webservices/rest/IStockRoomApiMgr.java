// Stand-in for the app server's client library.
package obvatia.bl.webservices.rest;

public interface IStockRoomApiMgr {

	RestApiStatusCode processStockQuantity(String stockroomCode, String stockroomArea, String stockroomRow,
			String stockroomLocation, String productCode, String sizeCode, String qualityGradeCode, long quantity);

	RestApiStatusCode updateMinimumStockQuantity(String stockroomCode, String productCode, String sizeCode,
			long minimumStockQuantityNew);
}
