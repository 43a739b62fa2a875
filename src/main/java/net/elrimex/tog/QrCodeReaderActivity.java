/*
 * Camera screen for an Event passed in the launching intent: onCreate sets a heading from the
 * event's type, then updateUI configures the QR reader view with this activity as its read
 * listener. The camera is started in onResume and stopped in onPause, so it runs only while the
 * screen is in the foreground.
 */
package net.elrimex.tog;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.gson.JsonObject;

import net.elrimex.tog.model.Event;
import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.service.ServiceConnector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QrCodeReaderActivity extends BaseActivity implements QRCodeReaderView.OnQRCodeReadListener {

    /**
     * Extra key under which callers put the Event parcelable.
     */
    public static String EVENT = "event";

    @BindView(R.id.qrCodeReaderView)
    QRCodeReaderView qrCodeReaderView;
    @BindView(R.id.txtTitle)
    TextView txtTitle;

    private Event mEvent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEvent = getIntent().getParcelableExtra(EVENT);
        String title = "";
        // Types 1 to 5 each map to a fixed heading and any other type leaves the title empty; the
        // event extra must be present, since getType is called on it directly.
        if (mEvent.getType() == 1) {
            title = "Eğitime katıl";
        } else if (mEvent.getType() == 2) {
            title = "Toplantıya katıl";
        } else if (mEvent.getType() == 3) {
            title = "Etkinliğe katıl";
        } else if (mEvent.getType() == 4) {
            title = "Duyuru";
        } else if (mEvent.getType() == 5) {
            title = "Haber";
        }
        txtTitle.setText(title);
        updateUI();
    }

    private void updateUI() {
        // Registers this activity so decoded codes arrive in onQRCodeRead.
        qrCodeReaderView.setOnQRCodeReadListener(this);
        qrCodeReaderView.setQRDecodingEnabled(true);
        // Autofocus is re-triggered every 2000 ms.
        qrCodeReaderView.setAutofocusInterval(2000L);
        qrCodeReaderView.setTorchEnabled(true);
        qrCodeReaderView.setFrontCamera();
        qrCodeReaderView.setBackCamera();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_qr;
    }

    @OnClick(R.id.btnBack)
    public void onBack() {
        finish();
    }

    /**
     * A read code attends the event; decoding pauses while the server answers, and the reader
     * closes on success.
     */
    @Override
    public void onQRCodeRead(String text, PointF[] pointFs) {
        qrCodeReaderView.setQRDecodingEnabled(false);
        User user = UserManager.getInstance().getUser();
        showProgress();
        ServiceConnector.getInstance().service().attend(user.getID(), user.getToken(), mEvent.getID()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                hideProgress();
                if (response.body() != null && response.body().get("result").getAsInt() == positive) {
                    successAlertDialog("Katılımınız alındı");
                } else {
                    error();
                    qrCodeReaderView.setQRDecodingEnabled(true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                hideProgress();
                error();
                qrCodeReaderView.setQRDecodingEnabled(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with stopCamera in onPause, so each return to the foreground reopens the camera.
        qrCodeReaderView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        qrCodeReaderView.stopCamera();
    }
}
