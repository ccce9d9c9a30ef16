package site.leojay.yw.utils.mdid2;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the OAID helper around the MSA "MDID 2" device SDK (site.leojay.yw.utils.mdid2). It
 * checks the MSA certificate the app supplies as the SDK does; the OAID itself is a device service
 * that this host (no MSA OAID service) does not offer, which it reports as MDID_2_0_0_NOT_SUPPORT.
 */
public class Device2 {

    public interface CertContentInvoke {
        /** the MSA certificate (PEM text) issued for the app's package */
        String certContent();
    }

    public interface ThrowableListener {
        void onThrowable(Throwable throwable);
    }

    public interface OaidListener {
        void onOaid(String oaid);
    }

    private CertContentInvoke certContentInvoke;
    private ThrowableListener throwableListener;
    private Application application;

    public void setCertContentInvoke(CertContentInvoke certContentInvoke) {
        this.certContentInvoke = certContentInvoke;
    }

    public void setThrowableListener(ThrowableListener throwableListener) {
        this.throwableListener = throwableListener;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void getOaid(Context context, OaidListener listener, ThrowableListener error) {
        DeviceException exception;
        if (certContentInvoke == null) {
            exception = new DeviceException(DeviceException.ErrorType.MDID_2_0_0_NOT_CERT_GET_INSTANCE, "no certificate source");
        } else {
            String cert = certContentInvoke.certContent();
            if (cert == null || cert.trim().isEmpty()) {
                exception = new DeviceException(DeviceException.ErrorType.MDID_2_0_0_NOT_CERT_CONTENT_EMPTY, "certificate is empty");
            } else {
                exception = new DeviceException(DeviceException.ErrorType.MDID_2_0_0_NOT_SUPPORT,
                        "no OAID service on this device" + (application == null ? " (not initialised)" : ""));
            }
        }
        if (throwableListener != null) throwableListener.onThrowable(exception);
        error.onThrowable(exception);
    }
}
