/*
 * Drives the camera flash as a torch from an activity, with a SurfaceView as the preview target.
 * The controller registers itself for surface callbacks to track surfaceReady, and it opens the
 * camera once a flash and permission are present. toggleTorch flips the flash mode and starts or
 * stops the preview on a new thread, and the transitioning flag makes it ignore toggles while that
 * runs. Permission results arrive through onPermissionResult, which either turns the torch on or
 * tells the listener and shows a rationale or settings dialog, while camera errors release the
 * camera.
 */
package com.lanvolio.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.resources4.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import dialog.MessageDialog;
import com.lanvolio.app.AppConfig;

public class TorchController implements SurfaceHolder.Callback {

  /**
   * This request code is passed to requestPermissions, and onPermissionResult ignores results
   * carrying any other code.
   */
  private static final int REQUEST_CODE_CAMERA_PERMISSION = 142;

  public final Activity activity;
  public final SurfaceView surfaceView;
  public Camera camera;
  /**
   * Set while a preview start or stop is pending or running on a worker thread; volatile so the UI
   * thread sees the value that thread writes.
   */
  public volatile boolean transitioning;
  public boolean surfaceReady;
  public TorchListener listener;

  public TorchController(Activity activity, SurfaceView surfaceView) {
    this.activity = activity;
    this.surfaceView = surfaceView;
    // Registering here keeps surfaceReady current through surfaceCreated and surfaceDestroyed, and
    // toggleTorch does nothing until the surface exists.
    this.surfaceView.getHolder().addCallback(this);
  }

  public void onPermissionResult(int requestCode, int... grantResults) {
    if (requestCode != REQUEST_CODE_CAMERA_PERMISSION) {
      return;
    }

    //Turn torch on after receiving permissions
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      // openCamera has to run first because toggleTorch reads its parameters from the opened
      // camera.
      turnOnTorch();
      toggleTorch();
    } else {
      if (listener != null) {
        this.listener.onTorchStateChanged(false);
      }

      // After a denial marked as final, no rationale is offered, so the app can only point the
      // user to the system settings.
      if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
        // Permission denied, but it can be asked for again: only explain why it is needed
        new AlertDialog.Builder(activity)
            .setTitle(StringRes.torchPermissionTitle)
            .setMessage(activity.getString(StringRes.torchPermissionRationale))
            .setPositiveButton(android.R.string.ok, null)
            .setCancelable(false)
            .show();

      } else {
        // Otherwise offer to open the app settings
        new MessageDialog.Builder(activity)
            .setTitle(StringRes.torchPermissionTitle)
            .setMessage(activity.getString(StringRes.torchPermissionSettings))
            .setOnPositive(() -> { openAppSettings(); return kotlin.Unit.INSTANCE; })
            .build().show();
      }
    }
  }

  public boolean hasCameraPermission() {
    return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
  }

  public void turnOnTorch() {

    // With no flash, or with the torch turned off in the app config, the listener hears that it's
    // unavailable; without permission only a log is written and the camera stays closed.
    if (!hasFlash()) {
      timber.log.Timber.tag("Torch").d("No flash present");
      if (listener != null) {
        listener.onTorchUnavailable();
      }
    } else {
      if (hasCameraPermission()) {
        openCamera();
      } else {
        timber.log.Timber.tag("Torch").d("No camera permission");
      }
    }
  }

  public final void openAppSettings() {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    // The package URI selects this app's details page in the system settings.
    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
    intent.setData(uri);
    activity.startActivityForResult(intent, 0);
  }

  //Method to check whether the device has flash capabilities.

  public boolean hasFlash() {
    return AppConfig.supportsTorch() && activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
  }

  public final void stopPreview() {
    // Runs on the worker thread started by toggleTorch, and clears transitioning once the preview
    // has stopped.
    transitioning = true;
    camera.stopPreview();
    transitioning = false;
  }

  public final void startPreview() {
    try {
      transitioning = true;
      camera.setPreviewDisplay(surfaceView.getHolder());
      camera.startPreview();
      transitioning = false;
    } catch (Exception e) {
      timber.log.Timber.tag("Torch").e(e, "Caught ");
      transitioning = false;
      onCameraError();
    }

  }

  public boolean lacksCameraPermission() {
    return !hasCameraPermission();
  }

  public void setListener(TorchListener listener) {
    this.listener = listener;
  }

  public void requestCameraPermission() {
    ActivityCompat.requestPermissions(
        activity,
        new String[]{ Manifest.permission.CAMERA },
        REQUEST_CODE_CAMERA_PERMISSION);
  }

  public void openCamera() {
    try {
      // An existing camera is reused, so repeated calls don't open it twice.
      if (camera == null) {
        camera = Camera.open();
      }
    } catch (Exception e) {
      timber.log.Timber.tag("Torch").e(e, "Caught ");
      onCameraError();
    }
  }

  public void onCameraError() {
    releaseCamera();
  }

  public void releaseCamera() {
    if (camera != null) {
      camera.release();
      // Clearing the field lets openCamera open a fresh camera later.
      camera = null;
    }
  }

  public void toggleTorch() {
    timber.log.Timber.tag("Torch").d("toggleing");
    // Toggles are ignored until the surface exists and while an earlier preview start or stop is
    // still running.
    if (!surfaceReady || transitioning) {
      timber.log.Timber.tag("Torch").d("No surface");
      return;
    }

    try {
      Camera.Parameters p = camera.getParameters();
      final String flashMode = p.getFlashMode();

      timber.log.Timber.tag("Torch").d("Flash mode:" + flashMode);

      // The current flash mode decides the direction: torch switches to off and stops the preview,
      // any other mode switches to torch and starts it, and the listener is told before the worker
      // thread runs.
      if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
        p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(p);
        listener.onTorchStateChanged(false);
        // Setting transitioning before the thread starts means a second toggle that arrives before
        // the worker runs is already ignored.
        transitioning = true;
        new Thread(this::stopPreview).start();
      } else {
        p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(p);
        listener.onTorchStateChanged(true);
        transitioning = true;
        new Thread(this::startPreview).start();
      }
    } catch (Exception e) {
      timber.log.Timber.tag("Torch").e(e, "Caught ");
      onCameraError();
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    surfaceReady = true;
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    surfaceReady = false;
  }

  /**
   * onTorchUnavailable fires when no usable flash exists, and onTorchStateChanged reports the new
   * state after a toggle or false after a denied permission.
   */
  public interface TorchListener {
    void onTorchUnavailable();

    void onTorchStateChanged(boolean isOn);
  }
}
