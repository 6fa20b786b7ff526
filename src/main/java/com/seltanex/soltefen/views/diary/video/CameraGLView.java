/*
 * Shows a live camera preview through OpenGL ES 2.0: the legacy Camera API writes frames into a
 * SurfaceTexture built on an external texture, and each new frame triggers one render that draws
 * it through an AIPhotoBatch filter. Camera work runs on a CameraThread with its own Looper,
 * driven by CameraHandler messages that start, stop or switch the camera. The GL thread starts it
 * from onSurfaceChanged, and onPause and surfaceDestroyed stop it and wait for it to finish. After
 * opening, the camera thread posts back to the UI thread to record the video size and stretch the
 * view's height to the preview's aspect ratio. The static cameraId and video size are shared by
 * every instance and read by the camera thread.
 */
package com.seltanex.soltefen.views.diary.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.seltanex.soltefen.helper.DensityUtils;

import gles.AIPhotoBatch;

import app.task.ScheduledTask;
import view.Logger2;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Helper class to draw onto a SurfaceView
 */
public final class CameraGLView extends GLSurfaceView
                implements GLSurfaceView.Renderer,
                    SurfaceTexture.OnFrameAvailableListener {

    private static final String TAG = "CameraGLView";

	/**
	 * Static, so the facing last chosen by switchCameraFacing carries over to the next
	 * CameraThread; it starts at 0, the value of CAMERA_FACING_BACK.
	 */
	public static int cameraId;

	/**
	 * Set by setCameraRotation to the display orientation in degrees; setVideoSize swaps width and
	 * height when it is 90 or 270.
	 */
	public int displayRotation;
	public final int defaultRotation = 0;

	public boolean surfaceReady;
	public boolean useFixedSize = true;
	public static int videoWidth, videoHeight;
	public int textureId;
    public AIPhotoBatch filter;
    public final float[] texMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];

    public boolean paused;
    /**
     * Null while no camera thread runs; set by startPreview and cleared by onPause,
     * surfaceDestroyed or the camera thread's stopCameraPreview.
     */
    public CameraHandler handler = null;
    public SurfaceTexture surfaceTexture;

    public CameraGLView(Context context) {
        this(context, null, 0);
    }

    public CameraGLView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

	public CameraGLView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		Log.v(TAG, "CameraGLView:");

		setEGLContextClientVersion(2);	// GLES 2.0
		setRenderer(this);
		// With render-when-dirty, a frame is drawn only when onFrameAvailable calls requestRender.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		// Starts as identity so the filter has a valid matrix before any video size is known.
		Matrix.setIdentityM(mvpMatrix, 0);
	}

	@Override
	public void onResume() {
		Log.v(TAG, "onResume:");
		super.onResume();
		// Restarts the camera after onPause dropped the handler while the surface itself was kept.
		if (surfaceReady && (handler == null)) {
			Log.v(TAG, "surface already exist");
			startPreview(getWidth(), getHeight());
		}
	}

	@Override
	public void onPause() {
		Log.v(TAG, "onPause:");
		if (handler != null) {
			// Waits here, as surfaceDestroyed does, so the camera thread has stopped before the
			// next startPreview.
			handler.requestRelease(true);
		}
		handler = null;
		super.onPause();
	}

	@Override
	public void surfaceDestroyed(final SurfaceHolder holder) {
		Log.v(TAG, "surfaceDestroyed:");
		if (handler != null) {
			// Waits for the camera thread before super tears the surface down, so the camera no
			// longer writes into it.
			handler.requestRelease(true);
		}
		handler = null;
		surfaceReady = false;
		super.surfaceDestroyed(holder);
	}

	public SurfaceTexture getSurfaceTexture() {
		return surfaceTexture;
	}

	public static int getVideoWidthStatic(){
		return videoWidth;
	}

	public static int getVideoHeightStatic(){
		return videoHeight;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	@Override
	public void onFrameAvailable(SurfaceTexture st) {
		// Called when the camera delivers a frame; it only schedules a draw, and onDrawFrame pulls
		// the frame on the GL thread.
		requestRender();
	}

	/**
	 * Synchronized so two threads can't each create a camera thread; getHandler blocks until the
	 * new thread's Looper and handler exist, and the start request is then queued on that thread.
	 */
	private synchronized void startPreview(final int width, final int height) {
		if (handler == null) {
			final CameraThread thread = new CameraThread(this);
			thread.start();
			handler = thread.getHandler();
		}

		handler.requestStartPreview(width, height);
	}

	public synchronized void switchCamera(){
		// Needs a running camera thread, since handler is null before the first startPreview and
		// after a release.
		handler.requestSwitchCamera();
	}

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		Log.v(TAG, "onSurfaceCreated:");

		final String extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);
        // The camera writes to an external OES texture, so the view can't draw without this
        // extension.
        if (!extensions.contains("OES_EGL_image_external"))
			throw new RuntimeException("This system does not support OES_EGL_image_external.");

		textureId = AIPhotoBatch.createTextureId();
        // A new GL context gives a new texture id, so a SurfaceTexture left from an earlier
        // context is released and replaced.
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);

        GLES20.glClearColor(1F, 1F, 0.0F, 1F);

		filter = new AIPhotoBatch();
        filter.setMatrix(mvpMatrix, 0);
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
		Log.v(TAG, String.format("onSurfaceChanged:(%d,%d)", width, height));

		// skip until the surface has a size
    	if ((width == 0) || (height == 0)) return;

    	updateViewport();
		if (useFixedSize) {
			// With useFixedSize, the camera size is chosen from the screen dimensions rather than
			// from the GL surface size.
			startPreview(DensityUtils.screenWidth, DensityUtils.screenHeight);
		} else {
			startPreview(width, height);
		}

    }

	@Override
    public void onDrawFrame(final GL10 unused) {
    	GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// updateTexImage latches the latest camera frame into textureId and must run on the GL
		// thread; the transform matrix read after it maps texture coordinates for that frame.
		surfaceTexture.updateTexImage();
		surfaceTexture.getTransformMatrix(texMatrix);
		filter.draw(textureId, texMatrix);
    }

	public void setVideoEncoder(final ScheduledTask encoder) {
		Log.v(TAG, "setVideoEncoder:tex_id=" + textureId + ",encoder=" + encoder);
		queueEvent(new Runnable() {
			@Override
			public void run() {
				synchronized (this) {
					clearVideoEncoder(CameraGLView.this, null);
				}
			}
		});
	}

    public void setVideoSize(final int width, final int height) {
		// Example: a 1920x1080 preview with displayRotation 90 gives videoWidth 1080 and
		// videoHeight 1920, which matches a portrait screen.
		if ((displayRotation % 180) == 0) {
			videoWidth = width;
			videoHeight = height;
		} else {
			videoWidth = height;
			videoHeight = width;
		}

		// The viewport and matrix are GL state, so the update is queued onto the GL thread.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				updateViewport();
			}
		});
    }

	/**
	 * Runs on the GL thread. It sets the viewport to the whole view and, once a video size is
	 * known, resets mvpMatrix to identity and hands it to the filter again.
	 */
	private void updateViewport() {
		int view_width = getWidth();
		int view_height = getHeight();
		GLES20.glViewport(0, 0, view_width, view_height);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		double video_width = videoWidth;
		double video_height = videoHeight;
		// Until setVideoSize has run, both sizes are 0 and the matrix is left as it was.
		if (video_width == 0 || video_height == 0) return;
		Matrix.setIdentityM(mvpMatrix, 0);

		double view_aspect = view_width / (double)view_height;
		Log.e(TAG, String.format("view(%d,%d)%f,video(%1.0f,%1.0f)", view_width, view_height, view_aspect, video_width, video_height));
		if (filter != null) {
			filter.setMatrix(mvpMatrix, 0);
		}
	}

	public static final class CameraThread extends Thread {
		/**
		 * Set by the first posted size update on this thread, so later camera switches on the same
		 * thread don't resize the view again.
		 */
		public boolean videoSizeSet;
		public boolean facingFront;//自拍为True
		/**
		 * Monitor shared by run and getHandler to publish cameraHandler.
		 */
		public final Object lock = new Object();
		/**
		 * Weak so the thread doesn't keep the view alive; methods return early once it is gone.
		 */
		public final WeakReference<CameraGLView> viewRef;
		public CameraHandler cameraHandler;

		/**
		 * Volatile because requestRelease reads it from another thread to decide whether to wait.
		 */
		public volatile boolean running = false;
		public Camera camera;

		public CameraThread(final CameraGLView view) {
            super("Camera thread");
            viewRef = new WeakReference<CameraGLView>(view);
		}

		/**
		 * Scores each size by pixel count. When the requested shorter side is at least 1080, it
		 * takes the largest size strictly below the requested pixels; otherwise it takes the
		 * smallest strictly above. The first listed size stays if none qualifies. Example:
		 * 1080x2340 asks for 2,527,200 pixels, so from 1280x720, 1920x1080 and 2560x1440 it picks
		 * 1920x1080. For 720x1280 (921,600), 1280x720 is equal rather than above, so 1920x1080
		 * wins. Returns null for a null list.
		 */
		public static Size chooseBestSize(final List<Size> supportedSizes, final int width, final int height) {
			final long pixels = (long) width * height;
			// bestWidth holds the best pixel count found in the first branch, and diff holds the
			// best in the second.
			long bestWidth = 0, diff = Long.MAX_VALUE;
			Size result = null;
			if (supportedSizes != null) {
				result = supportedSizes.get(0);
				for (Size size : supportedSizes) {
					final long newDiff = size.height * (long)size.width;
					if(Math.min(width, height) >= 1080) {
						if (newDiff < pixels && newDiff > bestWidth) {
							bestWidth = newDiff;
							result = size;
						}
					}else {
						if (newDiff > pixels && newDiff < diff) {
							diff = newDiff;
							result = size;
						}
					}
				}
			}
			return result;
		}

		public CameraHandler getHandler() {
		    synchronized (lock) {
		        // wait until run() has created the CameraHandler
		        try {
		            // Loops to tolerate spurious wakeups; run sets cameraHandler and notifies
		            // under the same lock.
		            while (cameraHandler == null) {
		                lock.wait();
		            }
		        } catch (final InterruptedException e) {
		        }
		    }
		    return cameraHandler;
		}

		/**
		 * Runs on the camera thread. The camera is released first because openCameraAndPreview
		 * does nothing while camera is set.
		 */
		public void switchCameraFacing(){
			if(camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}

			// Back becomes front, and any other id becomes back.
			cameraId = (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK)?Camera.CameraInfo.CAMERA_FACING_FRONT:Camera.CameraInfo.CAMERA_FACING_BACK;

			if(viewRef.get() != null && viewRef.get().useFixedSize) {
				openCameraAndPreview(DensityUtils.screenWidth, DensityUtils.screenHeight);
			}else {
				openCameraAndPreview(CameraGLView.getVideoWidthStatic(), CameraGLView.getVideoHeightStatic());
			}
        }

		@Override
		public void run() {
            Log.d(TAG, "Camera thread start");
		    // Looper.prepare must come before the handler is created, because the handler binds to
		    // this thread's Looper.
		    Looper.prepare();
            synchronized (lock) {
		        cameraHandler = new CameraHandler(this);
            	running = true;
		        lock.notify();
		    }
			// Handles messages until MSG_PREVIEW_STOP quits the Looper.
			Looper.loop();
            Log.d(TAG, "Camera thread finish");
            // Reset after the loop so requestRelease no longer waits on a finished thread.
            synchronized (lock) {
            	cameraHandler = null;
            	running = false;
		    }
		}

		public final void openCameraAndPreview(final int width, final int height) {
			Log.v(TAG, "startPreview:");
			final CameraGLView view = viewRef.get();
			if (view == null) return;
			// A second start request while a camera is open is ignored; switching releases the
			// camera first.
			if (camera != null) return;

			try {
				camera = Camera.open(cameraId);

				final Camera.Parameters params = camera.getParameters();
				final List<String> focusModes = params.getSupportedFocusModes();
				if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
					params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				} else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
					params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				} else {
					Log.i(TAG, "Camera does not support autofocus");
				}

				// use the last supported preview fps range
				final List<int[]> supportedFpsRange = params.getSupportedPreviewFpsRange();
				// An empty list throws here, and the RuntimeException catch below then releases
				// the camera.
				final int[] max_fps = supportedFpsRange.get(supportedFpsRange.size() - 1);
				Log.e(TAG, String.format("fps:%d-%d", max_fps[0], max_fps[1]));
				params.setPreviewFpsRange(max_fps[0], max_fps[1]);

				final Size best_size = chooseBestSize(params.getSupportedPreviewSizes(), width, height);

				params.setPreviewSize(best_size.width, best_size.height);
				final Size best_picture_size = chooseBestSize(params.getSupportedPictureSizes(), width, height);
				params.setPictureSize(best_picture_size.width, best_picture_size.height);

				// This sets view.displayRotation, which the posted setVideoSize reads to decide
				// whether to swap width and height.
				setCameraRotation(params);

				camera.setParameters(params);
				// get the actual preview size
				final Size previewSize = camera.getParameters().getPreviewSize();
				Log.e(TAG, String.format("previewSize(%d, %d)", previewSize.width, previewSize.height));
				// adjust the view height to the aspect ratio of the camera preview on the UI thread

				view.post(new Runnable() {
					@Override
					public void run() {
						if(!videoSizeSet) {
							videoSizeSet = true;
							view.setVideoSize(previewSize.width, previewSize.height);
							GLSurfaceView glView = viewRef.get();
							if(null != glView) {
								final int previewWidth = previewSize.width;
								final int previewHeight = previewSize.height;
								final int minPreicew = Math.min(previewWidth, previewHeight);
								final int maxPreicew = Math.max(previewWidth, previewHeight);

								int width = glView.getWidth();
								// Example: a 1080-wide view with a 1920x1080 preview gets a height
								// of 1080 * 1920 / 1080 = 1920.
								int height = width * maxPreicew / minPreicew;

								ViewGroup.LayoutParams params = viewRef.get().getLayoutParams();
								params.height = height;
								viewRef.get().requestLayout();
								Logger2.logInfo("FC:" + best_size.height + "=" + best_size.width +
										"=" + best_picture_size.height + "=" + best_picture_size.width + "=" + previewSize.height +
										"=" + previewSize.width + "=" + Thread.currentThread().getName());
							}
						}

					}
				});
				// Sizes the SurfaceTexture buffer to the preview and connects it as the camera's
				// output; this needs onSurfaceCreated to have built the texture.
				final SurfaceTexture st = view.getSurfaceTexture();
				st.setDefaultBufferSize(previewSize.width, previewSize.height);
				camera.setPreviewTexture(st);
            } catch (final IOException e) {
            	Log.e(TAG, "startPreview:", e);
	            if (camera != null) {
	            	camera.release();
	            	camera = null;
	            }
	        } catch (final RuntimeException e) {
	            Log.e(TAG, "startPreview:", e);
	            if (camera != null) {
	            	camera.release();
	            	camera = null;
	            }
	        }
			if (camera != null) {
				camera.startPreview();
			}
		}

		public final void setCameraRotation(Camera.Parameters params) {
			Log.v(TAG, "setRotation:");
			final CameraGLView view = viewRef.get();
			if (view == null) return;

			final WindowManager wm =(WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
			final int rotation = wm.getDefaultDisplay().getRotation();
			int degrees = 0;
			switch (rotation) {
				case Surface.ROTATION_0: degrees =   0; break;
				case Surface.ROTATION_90: degrees =  90; break;
				case Surface.ROTATION_180: degrees = 180; break;
				case Surface.ROTATION_270: degrees = 270; break;
			}
			// get whether the camera is front camera or back camera
			final Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraId, info);
			facingFront = ( info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
			if (facingFront) {
				// Example: a front camera with orientation 270 at ROTATION_0 gives (270+0)%360 =
				// 270, then (360-270)%360 = 90. A back camera with orientation 90 at ROTATION_90
				// gives (90-90+360)%360 = 0.
				degrees = (info.orientation + degrees) % 360;
				degrees = (360 - degrees) % 360;  // compensate the mirror
			} else {  // back-facing
				degrees = (info.orientation - degrees + 360) % 360;
			}

			camera.setDisplayOrientation(degrees);
			view.displayRotation = degrees;
		}

		public final void stopCameraPreview() {
			Log.v(TAG, "stopPreview:");
			if (camera != null) {
				camera.stopPreview();
				camera.release();
                camera = null;
			}
			final CameraGLView view = viewRef.get();
			if (view == null) return;
			// Clears the view's handler from the camera thread so that a later startPreview
			// creates a new thread.
			view.handler = null;
		}

    }

    public static final class CameraHandler extends Handler {
		private static final int MSG_PREVIEW_START = 1;
		private final static int MSG_PREVIEW_STOP = 2;
		private static final int MSG_SWITCH_CAMERA = 3;

		public CameraThread cameraThread;

		public CameraHandler(final CameraThread thread) {
    		this.cameraThread = thread;
    	}

		public void requestStartPreview(final int width, final int height) {
			sendMessage(obtainMessage(MSG_PREVIEW_START, width, height));
		}

    	/**
    	 * Sending and waiting inside one synchronized block means handleMessage can't call
    	 * notifyAll until this thread is waiting, since it needs the same monitor. It waits only
    	 * while the camera thread is running.
    	 */
    	public void requestRelease(boolean wait) {
    		synchronized (this) {
	    		sendEmptyMessage(MSG_PREVIEW_STOP);
	    		if(wait && cameraThread.running) {
		    		try {
			    		Log.d(TAG, "wait for terminating of camera thread");
					wait();
				} catch (final InterruptedException e) {
				}
	    		}
    		}
    	}

		public void requestSwitchCamera() {
			sendEmptyMessage(MSG_SWITCH_CAMERA);
		}

		@Override
	    public void handleMessage(final Message msg) {
	    	switch (msg.what) {
	    	case MSG_PREVIEW_START:
				cameraThread.openCameraAndPreview(msg.arg1, msg.arg2);
	    		break;
	    	case MSG_PREVIEW_STOP:
	    		cameraThread.stopCameraPreview();
	    		synchronized (this) {
	    			notifyAll();
	    		}
	    		// Quitting the Looper ends run; cameraThread is dropped so this handler no longer
	    		// refers to it.
	    		Looper.myLooper().quit();
	    		cameraThread = null;
	    		break;
			case MSG_SWITCH_CAMERA:
				cameraThread.switchCameraFacing();
				break;
		    default:
		    	throw new RuntimeException("unknown message:what=" + msg.what);
	    	}
	    }
    }

	public static void clearVideoEncoder(CameraGLView view, ScheduledTask encoder){
		// the view keeps no encoder
	}

}
