/*
 * Serves two PUT endpoints under /v1/stockroom. Each one passes its request parameters unchanged
 * to the stock-room API manager, which it gets through the proxy. Each returns the manager's
 * RestApiStatusCode wrapped by utils.fromRestResponse with an empty body, so the status code alone
 * reports the outcome. Spring rejects a request that lacks a required parameter or has a
 * non-numeric number before the handler runs. A ServerArchipelException from the manager is not
 * caught here and goes on to Spring's exception handling.
 */
package obvatia.rest.v1.stockroom;

import obvatia.bl.webservices.rest.IStockRoomApiMgr;
import obvatia.bl.webservices.rest.RestApiStatusCode;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.model.AbsResponseEntity;
import obvatia.rest.util.Utils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/stockroom")  
@Api(tags="Stockroom")
public class StockroomController{
	
	@Autowired
 	private Utils utils;

	/**
	 * StockroomArea is the only optional parameter and is null when it is absent. Quantity is a
	 * primitive long, so it must be present and must parse as a whole number.
	 */
	@ApiOperation("Update stock Qty in ABSSolute database")    	
	@RequestMapping(path="/stockroomQty", method=RequestMethod.PUT)  
	public AbsResponseEntity<?> stockroomQty(@RequestParam(value = "StockroomCode",required = true) String stockroomCode,
											@RequestParam(value = "StockroomArea",required = false) String stockroomArea,
											@RequestParam(value = "StockroomRow",required = true) String stockroomRow,
											@RequestParam(value = "StockroomLocation",required = true) String stockroomLocation,
											@RequestParam(value = "ProductCode",required = true) String productCode,
											@RequestParam(value = "SizeCode",required = true) String sizeCode,
											@RequestParam(value = "QualityGradeCode",required = true) String qualityGradeCode,
											@RequestParam(value = "Quantity",required = true) long quantity)
			throws ServerArchipelException {
		
		// Area, row and location together with product, size and quality grade pick out the stock
		// line. The manager decides the status code, and this method adds no checks of its own.
		RestApiStatusCode response = utils.getProxy().getRestApiMgr(IStockRoomApiMgr.class).processStockQuantity(stockroomCode, stockroomArea, stockroomRow, stockroomLocation, productCode, 
				sizeCode, qualityGradeCode, quantity);
 		
		// The empty string stands as the body, so clients read the outcome from the status alone.
		return utils.fromRestResponse(response, "");
	}

	
	/**
	 * The minimum quantity is keyed only by stockroom, product and size. It takes no area, row,
	 * location or quality grade, unlike stockroomQty.
	 */
	@ApiOperation("Update minimum stock Qty in ABSSolute database")    	
	@RequestMapping(path="/minimumStockQty", method=RequestMethod.PUT)  
	public AbsResponseEntity<?> minimumStockQty(@RequestParam(value = "StockroomCode",required = true) String stockroomCode,
											@RequestParam(value = "ProductCode",required = true) String productCode,
											@RequestParam(value = "SizeCode",required = true) String sizeCode,
											@RequestParam(value = "MinimumStockQuantityNew",required = true) long minimumStockQuantityNew)
			throws ServerArchipelException {
		
		// The new minimum is passed through as given, with no range check here.
		RestApiStatusCode response = utils.getProxy().getRestApiMgr(IStockRoomApiMgr.class).updateMinimumStockQuantity(stockroomCode, productCode, 
				sizeCode, minimumStockQuantityNew);
 		
		return utils.fromRestResponse(response, "");
	}
}
