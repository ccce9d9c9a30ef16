package site.leojay.yw.utils.mdid2;

/**
 * Stand-in for the OAID helper around the MSA "MDID 2" device SDK (site.leojay.yw.utils.mdid2):
 * why no OAID could be read.
 */
public class DeviceException extends Exception {

    public enum ErrorType {
        MDID_2_0_0_NOT_CERT_GET_INSTANCE,
        MDID_2_0_0_NOT_CERT_CONTENT_EMPTY,
        MDID_2_0_0_NOT_SUPPORT
    }

    private final ErrorType errorType;

    public DeviceException(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
