// Stand-in for the app server's client library.
package obvatia.dto.rere.request;

public class REREPrintResidentialItemLabelRequestDTO extends REREScanIDRequestDTO {
}
