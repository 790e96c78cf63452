// Part of the stand-in for the application server's client library (see README).
package obvatia.bl.webservices.rest;

public interface IStockRoomApiMgr {

	RestApiStatusCode processStockQuantity(String stockroomCode, String stockroomArea, String stockroomRow,
			String stockroomLocation, String productCode, String sizeCode, String qualityGradeCode, long quantity);

	RestApiStatusCode updateMinimumStockQuantity(String stockroomCode, String productCode, String sizeCode,
			long minimumStockQuantityNew);
}
