package site.leojay.yw.utils.mdid2;

import android.app.Application;
import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

import java.util.Arrays;

/**
 * Stand-in for the OAID helper around the MSA "MDID 2" device SDK (site.leojay.yw.utils.mdid2). It
 * checks the MSA certificate the app supplies: it must name the app's package (a line
 * "package=<name>"). Then it asks the MSA device SDK (com.bun.miitmdid) for the device's OAID; a
 * device without that service is reported as MDID_2_0_0_NOT_SUPPORT.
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
            } else if (!Arrays.asList(cert.split("\\s+")).contains("package=" + context.getPackageName())) {
                exception = new DeviceException(DeviceException.ErrorType.MDID_2_0_0_NOT_CERT_GET_INSTANCE,
                        "certificate is not issued for " + context.getPackageName());
            } else {
                MdidSdkHelper.InitSdk(context, true, (isSupport, supplier) -> {
                    if (isSupport) {
                        listener.onOaid(supplier.getOAID());
                    } else {
                        fail(new DeviceException(DeviceException.ErrorType.MDID_2_0_0_NOT_SUPPORT,
                                "no OAID service on this device" + (application == null ? " (not initialised)" : "")), error);
                    }
                });
                return;
            }
        }
        fail(exception, error);
    }

    private void fail(DeviceException exception, ThrowableListener error) {
        if (throwableListener != null) throwableListener.onThrowable(exception);
        error.onThrowable(exception);
    }
}
