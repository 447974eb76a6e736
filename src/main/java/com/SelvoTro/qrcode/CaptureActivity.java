/*
 * Opens the camera in onResume and frees it in onPause. The preview starts once both the camera
 * and the preview surface exist, whichever comes last. Each preview frame's luminance is decoded
 * as a QR code. A code that handleDecode accepts starts the next screen and finishes this one,
 * while failed or unknown codes let the next frame be tried.
 */
package com.SelvoTro.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import asus.wfd.activities.R;

import com.SelvoTro.wifimanager.ExternalConnectActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.io.IOException;

/**
 * QR code scanner: decodes the camera's preview frames and hands a disk's Wi-Fi code to
 * ExternalConnectActivity (join the Wi-Fi, then log in), or, with remote access on, a device
 * code to LoginActivity. Unknown codes are ignored and scanning goes on.
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
        Camera.PreviewCallback {
    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Set and cleared by the surface callbacks. openCamera uses it to decide whether it may start
     * the preview now or must leave that to surfaceCreated.
     */
    private boolean mHasSurface = false;
    /**
     * Set after the first accepted code. Frames that arrive before finish takes effect then start
     * no second screen.
     */
    private boolean mIsDecoded = false;
    private final QRCodeReader mReader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_capture);
        AppSrceenInfo.getInstance().setOrientation(this);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview_view);
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        if (Camera.getNumberOfCameras() == 0) {
            LogASUS.writeMsg(this, 1024, "no camera to scan with");
            return;
        }
        try {
            // A failure to open or set up the camera throws RuntimeException. That is logged and
            // leaves mCamera null, so the next onResume tries again.
            mCamera = Camera.open();
            // Rotates only the shown preview by 90 degrees; the frames passed to onPreviewFrame
            // are not rotated.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewCallback(this);
            if (mHasSurface) {
                startPreview();
            }
        } catch (RuntimeException e) {
            LogASUS.writeMsg(e);
            mCamera = null;
        }
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            LogASUS.writeMsg(e);
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is removed before the preview stops and the camera is released, so no
            // frame reaches onPreviewFrame for a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }

    /** A preview frame (NV21: its first width*height bytes are the luminance). */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mIsDecoded || data == null) {
            return;
        }
        // The frame size is read from the camera's current preview parameters on every frame.
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result = decode(data, size.width, size.height);
        if (result != null && handleDecode(result)) {
            mIsDecoded = true;
            finish();
        }
    }

    private Result decode(byte[] data, int width, int height) {
        // The crop is the whole frame, from 0,0 at full width and height, and is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                0, 0, width, height, false);
        try {
            return mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // A frame with no readable code is normal. Returning null lets the next frame try.
            return null;
        } finally {
            // Reset in every case, so no state from this frame carries into the next decode.
            mReader.reset();
        }
    }

    /**
     * Wi-Fi codes: the common "WIFI:S:ssid;T:WPA;P:key;;" or the disk's own text as on its NFC
     * tag, "hide;type;ssid;key". Device codes (remote access only): "sn;user;pwd", where user and
     * pwd may be left out (admin, no password).
     */
    private boolean handleDecode(Result result) {
        String text = result.getText();
        ParsedResult parsed = ResultParser.parseResult(result);
        // The -1 limit keeps empty trailing fields. "hide;type;ssid;" gives 4 fields with an empty
        // key, and "SN1;" gives 2 fields with an empty user rather than admin.
        String[] fields = text.split(";", -1);
        Bundle bundle = new Bundle();
        if (parsed instanceof WifiParsedResult) {
            WifiParsedResult wifi = (WifiParsedResult) parsed;
            String pwd = wifi.getPassword();
            bundle.putString("ssid", wifi.getSsid());
            bundle.putString("pwd", pwd == null ? "" : pwd);
            bundle.putString("pwdtype", wifi.getNetworkEncryption());
        } else if (fields.length == 4 && fields[2].length() > 0) {
            bundle.putString("ssid", fields[2]);
            bundle.putString("pwd", fields[3]);
            // An empty key means an open network and gives an empty type. Any other key is taken
            // as WPA/WPA2 PSK, whatever the type field says.
            bundle.putString("pwdtype", fields[3].length() == 0 ? "" : "WPA/WPA2 PSK");
        } else if (FunctionSwitch.pp_function_switch && fields.length <= 3
                && fields[0].length() > 0) {
            bundle.putInt("actiontype", 1);
            bundle.putString("sn", fields[0]);
            bundle.putString("user", fields.length > 1 ? fields[1] : "admin");
            bundle.putString("pwd", fields.length > 2 ? fields[2] : "");
            // Opens the login screen directly; ExternalConnectActivity is not used for device
            // codes.
            MainFrameHandleInstance.getInstance().showLoginActivity(this, bundle);
            return true;
        } else {
            LogASUS.writeMsg(this, 1024, "QR code is no disk code");
            // Returning false keeps scanning: mIsDecoded stays unset and the screen stays open.
            return false;
        }
        // Connect as soon as the first Wi-Fi scan is ready
        bundle.putInt("actiontype", 1);
        Intent intent = new Intent(this, ExternalConnectActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        return true;
    }
}
