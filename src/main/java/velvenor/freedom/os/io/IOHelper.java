/*
 * Resolves and creates app-specific folders under external storage's Android/data tree, or under
 * the internal data directory when external storage is not mounted, and builds file paths inside
 * them. Most path getters go through getFolderPath, which creates the package folder and then the
 * named subfolder; getCustomCacheFolder and getFilePath recheck that the folder exists, and on
 * failure they show an error toast and return null. Size and clearing routines walk the upload
 * temp folder, the ShortVideoCache folder, the app cache directory and the recording resource
 * directory. Clearing removes only the image loader cache while uploads are pending, unless
 * forced. Small stream helpers write bitmaps, strings and assets to files and read text back.
 */
package velvenor.freedom.os.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.album.beauty.util.AliRecoderHelper;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.sentinel.utils.StorageUtils;
import com.soltefen.th_base.media.photos.PhotoTools;
import com.soltefen.th_base.thread.ThreadHelper;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import me.garvanor.foundation.helper.LogHelper;

import okhttp3.ResponseBody;

public class IOHelper {
    private final static String TAG = LogHelper.makeLogTag(IOHelper.class);

	/**
	 * A zero-length file counts as missing here, not only an absent one.
	 */
	public static boolean isFileExists(String path){
		File file = new File(path);
		return file.exists() && file.length() > 0;
	}

	public static void deleteFile(File file){
		// A cutoff of Long.MAX_VALUE lets every file pass the age test, so all files in the tree
		// are removed.
		deleteFile(file, Long.MAX_VALUE);
	}
	
	/**
	 * 删除文件或者文件夹
	 * @param file 
	 */
	public static void deleteFile(File file, long ct){
		// ct is a lastModified cutoff in epoch milliseconds, and only items strictly older than it
		// are deleted; for example, now minus 86400000 removes files older than one day.
		if (null == file) {
			return;
		}

		if (file.isFile() && file.lastModified() < ct) {
			file.delete();
			return;
		}
		
		if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			// Emptiness is checked before recursing, so a directory removed only if it was already
			// empty or unlistable; one emptied by the loop below is left in place.
			if(file.lastModified() < ct && (null == childFile || childFile.length == 0)) {
				file.delete();
				return;
			}
			// listFiles returns null when the directory cannot be listed, so its contents are
			// skipped.
			if (null == childFile) {
				return;
			}
			
			for (File f : childFile) {
				deleteFile(f, ct);
			}
		}
	}
	
	/**
	 * 递归求取目录文件大小
	 * @param f
	 * @return
	 */
	public static long getFolderSize(File f) {
		long size = 0;
		// A null or missing path counts as 0 bytes and a plain file counts as its length; for
		// example, files of 10 and 20 bytes plus a subfolder holding 5 bytes total 35.
		if(f == null || !f.exists()) {
			return 0;
		}
		
		if(f.isFile()) {
			return f.length();
		}
		
		File flist[] = f.listFiles();
		if (flist == null) {
			return 0;
		}
		for (int i = 0; i < flist.length; i++) {
			size += getFolderSize(flist[i]);
		}

		return size;
	}
	
	/**
	 * getUploadTmpFolder and getTmpUploadFilePath share this name, so a cleanup through the folder
	 * reaches files created from the path.
	 */
	private static final String UPLOAD_TMP_FOLDER_NAME = "tmpupload";

	// 根据包名获取指定名称的缓存文件夹标志
	public static String getFolderByName(String name, String forderName) {
		// Delegates so the folder is created as well, and a creation failure yields null.
		return getCustomCacheFolder(name, forderName);
	}
    /**
     * Passes noExportJpg as true so fileName is kept verbatim; ("pkg", "a.m4a") gives
     * <root>/pkg/audio/a.m4a.
     */
    public static String getAudioFilePath(String name, String fileName) {
        return getFilePath(name, "audio", fileName, false, false, true);
    }
    public static String getAudioFilePath(String fileName) {
        return getAudioFilePath(DeviceUtils.getPackageName(), fileName);
    }

	/** Cache folder of the image editor's downloaded stickers, frames and edited results. */
	public static String getImageEditCacheFolder(String packagename) {
		return getCustomCacheFolder(packagename, "ImageEditCache");
	}

	public static String getShortVideoCacheFolder(String packagename) {
		return getCustomCacheFolder(packagename, "ShortVideoCache");
	}


	public static String getCustomCacheFolder(String packagename, String forderName) {
		StringBuilder sb = new StringBuilder();
		// isShowErrorMsg is false, so unmounted external storage falls back to the internal data
		// directory instead of failing.
		String folderpath = getFolderPath(packagename, forderName, false, false);
		if(TextUtils.isEmpty(folderpath)) {
			THToast.show(R.string.io_exception);
			return null;
		}
		sb.append(folderpath);
		
		File file = new File(sb.toString());
		if (!file.exists()) {
			try {
				file.mkdirs();
			} catch (SecurityException e) {
	            LogHelper.e(TAG, e.getMessage());
			}
		}
		// mkdirs may fail without throwing, so existence is rechecked before the path is returned.
		if (file.exists()) {
			return sb.toString();
		} else {
			THToast.show(R.string.io_exception);
			return null;
		}
	}

	public static String getCacheFolder(){
		return StorageUtils.getCacheDirectory(SolteFenApplication.getInstance()).getAbsolutePath();
	}

	/**
	 * Nothing is created or checked; the name is simply appended to the cache directory path.
	 */
	public static String getTmpFilePath(String fileName){
		return getCacheFolder() + "/" + fileName;
	}

	public static void clearCacheFolder() {
		deleteFile(new File(getCacheFolder()));
	}
	
	public static void deleteUploadTmpFileAll(long ct) {
			// The cutoff applies only to the upload temp folder; the compress cache is cleared
			// regardless of age, and a null folder is skipped by deleteFile.
			deleteFile(getUploadTmpFolder(), ct);
			PhotoTools.Companion.clearCompressCacheDir();
	}

	public static File getUploadTmpFolder(){
		// With isShowErrorMsg false, getFolderPath returns null only if the package folder cannot
		// be created.
		String tmpfolder = getFolderPath(DeviceUtils.getPackageName(), UPLOAD_TMP_FOLDER_NAME, false, false);
		if(!TextUtils.isEmpty(tmpfolder)) {
			return new File(tmpfolder);
		}

		return null;
	}

	/**
	 * 获取临时上传文件路径，文件夹不存在会自动创建
	 * @param fileName
	 * @return
	 */
	public static String getTmpUploadFilePath(String fileName){
		// Catching Throwable makes any failure during path resolution return null, matching the
		// null returned for folder failures.
		try {
			return getFilePath(DeviceUtils.getPackageName(), UPLOAD_TMP_FOLDER_NAME, fileName, false, false, false);
		} catch (Throwable ex){
			return null;
		}
	}

	private static String getFilePath(String name, String folderName, String fileName,
									  boolean readAndWrite, boolean region, boolean noExportJpg) {
		StringBuilder sb = new StringBuilder();
		// readAndWrite also accepts read-only mounted storage; region is passed as isShowErrorMsg,
		// so true makes unmounted storage fail instead of falling back.
		String folderpath = getFolderPath(name, folderName, readAndWrite, region);
		if(TextUtils.isEmpty(folderpath)) {
			THToast.show(R.string.io_exception);
			return null;
		}

		sb.append(folderpath);
		File file = new File(sb.toString());
		if (!file.exists()) {
			file.mkdirs();
		}
		
		if (file.exists()) {
			// Unless noExportJpg is set, ".jpg" is appended; fileName "123" becomes
			// .../tmpupload/123.jpg.
			sb.append("/").append(fileName).append(noExportJpg ? "" : ".jpg");
		} else {
			THToast.show(R.string.io_exception);
			return null;
		}

		return sb.toString();
	}
	

	/**
	 * 判断是否是自己的路径
	 * @param name
	 * @param foldername
	 * @param filepath
	 * @return
	 */
	private static boolean isFilePath(String name, String foldername, String filepath) {
		StringBuilder sb = new StringBuilder();
		// Creates the folder as a side effect, and a failed mkdirs makes the result false.
		String folderpath = getFolderPath(name, foldername, false, false);
		if(TextUtils.isEmpty(folderpath)) {
			return false;
		}

		sb.append(folderpath);
		boolean success = true;
		File file = new File(sb.toString());
		if (!file.exists()) {
			try{
				success = file.mkdirs();
			}catch (Exception e){
                LogHelper.e(TAG, e.getMessage());
			}
		}
		
		// indexOf matches the folder path anywhere in filepath, not only as a prefix.
		return success && !TextUtils.isEmpty(filepath) && filepath.indexOf(sb.toString()) >= 0 ? true : false;
	}

	/**
	 * 读取路径把不存在的文件夹创建出来
	 *
	 * @param name
	 * @param folderName
	 * @param isreadAndwrite 要区分只读和读写
	 * @return
	 */
	private static String getFolderPath(String name, String folderName, boolean isreadAndwrite, boolean isShowErrorMsg) {
		StringBuilder sb = new StringBuilder();
		
		// Choosing the root: when mounted this gives <external>/Android/data/<name>/<folderName>,
		// otherwise <data dir>/data/<name>/<folderName> unless isShowErrorMsg makes it fail.
		if (isExternalStorageWriteable() || (isreadAndwrite && isExternalStorageReadable())) {
			sb.append(Environment.getExternalStorageDirectory()).append("/Android/data/");
		} else {
			if (isShowErrorMsg) {
				THToast.show(R.string.io_exception);
				return null;
			}
			sb.append(Environment.getDataDirectory()).append("/data/");
		}

		sb.append(name);
		File f = new File(sb.toString());
		
		if (!f.exists()) {
			try {
				f.mkdirs();
			} catch (Exception ex) {

			}
		}
		
		// A second mkdirs attempt is made before giving up with a toast and null.
		if (!f.exists()) {
			try {
				f.mkdirs();
			} catch (Exception ex) {

			}
		}
		
		if (!f.exists() ) {
			THToast.show(R.string.io_exception);
			return null;
		}

		sb.append("/").append(folderName);
		f = new File(sb.toString());
		// The subfolder's mkdirs result is not checked here, so callers that need the folder check
		// existence themselves.
		if (!f.exists()) {
			try {
				f.mkdirs();
			} catch (Exception ex) {

			}
		}

		return sb.toString();
	}

    public static String getDCIMPath(String fileName, boolean readAndWrite) {
        StringBuilder sb = new StringBuilder();
        // The same mount test as getFolderPath, but this one never falls back to internal storage.
        if (isExternalStorageWriteable() || (readAndWrite && isExternalStorageReadable())) {
            sb.append(FileUtils.getSystemCameraTakePhotoFilePath());
        }else {
            if(!isExternalStorageWriteable()) {
                THToast.show(R.string.prompt_sd_card_error);
            }
            THToast.show(R.string.io_exception);
            return null;
        }

        boolean success = true;
        File f = new File(sb.toString());
        if (!f.exists()) {
            try {
                success = f.mkdirs();
            } catch (SecurityException e) {

            }
        }

        // success stays true when the folder already existed; an empty fileName returns the folder
        // itself.
        if (success) {
            if(TextUtils.isEmpty(fileName)){
                return sb.toString();
            } else {
                return sb.toString() + "/" + fileName;
            }
        } else {
            THToast.show(R.string.io_exception);
            return null;
        }
    }

    public static String getAndroidQDownloadPath(String fileName) {
        String path = new File(SolteFenApplication.getInstance().getExternalCacheDir() + "/downloadCache", fileName).getAbsolutePath();
        // The parent is cut at the last "/", so a fileName such as "a/b.apk" also creates the
        // subfolder a under downloadCache.
        File fs = new File(path.substring(0, path.lastIndexOf("/")));
        if (!fs.exists()) {
            fs.mkdirs();
        }
        return path;
    }

    public static String getOldDownloadPath(String fileName) {
        String path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName).getAbsolutePath();
        File fs = new File(path.substring(0, path.lastIndexOf("/")));
        if (!fs.exists()) {
            fs.mkdirs();
        }
        return path;
    }

    public static boolean isExternalStorageWriteable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as writeable.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED_READ_ONLY counts, so this is false on fully mounted storage; callers
        // test both.
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

	public static void saveBitmapToFile(String fullPath, Bitmap bitmap, int quality){
		// Returns before the file is written; the bitmap is read later on the IO thread and must
		// stay usable until then.
		ThreadHelper.runOnIO(()->{
			saveBitmapToFileSync(fullPath, bitmap, quality);
		});
	}

	public static void saveBitmapToFileSync(String fullPath, Bitmap bitmap, int quality){
		if(TextUtils.isEmpty(fullPath))
			return;

		File file = new File(fullPath);
		BufferedOutputStream fos = null;
		try {
			fos = new BufferedOutputStream(new FileOutputStream(file));
			// Output is always PNG, which is lossless, so Android ignores the quality hint; a
			// missing parent folder ends in FileNotFoundException, which is only printed.
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}finally{
			if(fos != null){
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

    public static boolean stringToFile(String str, String path) {
        File LOG_FILE = new File(path);
        BufferedReader reader = null;
        BufferedWriter writer = null;
        try {
            reader = new BufferedReader(new StringReader(str));
            writer = new BufferedWriter(new FileWriter(LOG_FILE));
            String line;
            // Lines are rewritten with the platform separator and each ends with one, so "a\nb"
            // becomes "a", newline, "b", newline; an empty string writes an empty file and still
            // returns true.
            while ((line = reader.readLine()) != null) {
                writer.write(line);
                writer.newLine();
            }
            // The finally block still runs after this return, and a flush or close failure there
            // is only printed, so true is kept.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.flush();
                    writer.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static String getStringFromFile(File file) {
        StringBuilder sb = new StringBuilder();
        if(file != null && file.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                String line = null;
                while (null != (line = reader.readLine())) {
                    // Line terminators are dropped, so "a\nb" reads as "ab"; a missing file gives
                    // "".
                    sb.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return sb.toString();
    }

	public static String getStringFromFileByMaxLines(File file, int maxLines) {
		StringBuilder sb = new StringBuilder();
		if(file != null && file.exists()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
				String line = null;
				int i = 0;
				while (null != (line = reader.readLine())) {
					// Keeps at most maxLines lines joined without separators; maxLines 2 on
					// "x\ny\nz" yields "xy".
					if (i < maxLines) {
						i++;
						sb.append(line);
						continue;
					}
					break;
				}

				//删除log文件
				file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return sb.toString();
	}

	public static boolean copyAssetFileToSDCard(Context context, String assetName, String fullSDPath){
		InputStream inputStream = null;
		FileOutputStream fos = null;
		try {
			inputStream = context.getAssets().open(assetName);
			File file = new File(fullSDPath);
			// Parent folders are created first so that opening the output stream does not fail on
			// a missing directory.
			file.getParentFile().mkdirs();
			fos = new FileOutputStream(file);
			int size; //读取的字节
			//创建字节流
			byte buffer[] = new byte[1024];
			while ((size = inputStream.read(buffer)) != -1) {
				if (size != 0) {
					fos.write(buffer, 0, size);
					continue;
				}
				// 读到 0 字节时改为逐字节读取
				size = inputStream.read();
				if (size < 0) {
					break;
				}
				fos.write(size);
			}
			fos.flush();
			// true is returned only after every byte has been written and flushed.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return false;
	}

	/**
	 * 返回的是String类型的文件流
	 * @param responseBody
	 * @return
	 */
	public static String getStringFromRetorfitResp(ResponseBody responseBody){
		// Closing the reader also closes the response body's byte stream; an IOException returns
		// null rather than a partial string.
		BufferedReader reader = null;
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			reader = new BufferedReader(new InputStreamReader(responseBody.byteStream()));

			String lineSeparator = System.getProperty("line.separator");
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				// The system separator follows every line, so even a one-line body ends with a
				// separator.
				sb.append(lineSeparator);
			}
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 获取cacheFolder下所有文件的大小
	 * @return
	 */
	public static long getCacheFolderSize(){
		long cacheSize = 0;
		// A failure partway through keeps the partial sum, because the Throwable is swallowed.
		try {
			cacheSize += getFolderSize(getUploadTmpFolder());
			cacheSize += getFolderSize(new File(SolteFenApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/compress"));
			String shortVideoCacheFolder = getShortVideoCacheFolder(DeviceUtils.getPackageName());
			if(!TextUtils.isEmpty(shortVideoCacheFolder)) {
				cacheSize += getFolderSize(new File(shortVideoCacheFolder));
			}
			cacheSize += getFolderSize(new File(getCacheFolder()));
		}catch (Throwable e){
		}
		// The recording resource directory is added outside the try, so an exception there reaches
		// the caller.
		return cacheSize + getFolderSize(new File(AliRecoderHelper.getSVideoResourceDirPath(SolteFenApplication.getInstance())));
	}

	public static void clearAllCache(boolean forced){
		ImageLoaderHelper.getInstance().clearCache();

		// Pending upload tasks keep their temp files unless forced; only the image loader cache is
		// always cleared.
		if(forced || !THUploadTaskManager.getInstance().hasUnuploadTask()){
			deleteUploadTmpFileAll(Long.MAX_VALUE);
			String shortVideoCacheFolder = getShortVideoCacheFolder(DeviceUtils.getPackageName());
			if(!TextUtils.isEmpty(shortVideoCacheFolder)){
				deleteFile(new File(shortVideoCacheFolder));
			}
			clearCacheFolder();
			clearFilesFolder();
		}
	}

	private static void clearFilesFolder(){
		// Removes the files in the recording resource directory through the same deletion with no
		// age cutoff.
		deleteFile(new File(AliRecoderHelper.getSVideoResourceDirPath(SolteFenApplication.getInstance())));
	}
}
