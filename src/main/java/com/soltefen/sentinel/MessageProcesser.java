/*
 * Uploads statistics files from a local folder to a server on a timer. run schedules a repeating
 * task that calls Sentinel.Flush and FileDao.move, then posts up to 20 files per tick through a
 * Retrofit service built on the current host. A connection failure seen by the HTTP interceptor
 * moves to the next host in the list and clears the cached Retrofit and service, so the next
 * upload rebuilds them. Each file is deleted once the server accepts it, rejects it as too large,
 * or it is older than seven days.
 */
package com.soltefen.sentinel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.soltefen.sentinel.dao.FileDao;
import com.soltefen.sentinel.dao.HttpDao;
import com.soltefen.sentinel.utils.Util;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MessageProcesser implements Runnable
{
	private String[] urls;
	private String url;
    private Gson gson;
	private String userAgent;
	private String deviceId;
	private Retrofit mRetrofit;
	/**
	 * Static, so every instance shares one service; changeHost resets it together with mRetrofit.
	 */
	private static HttpDao httpDao;
	private int mCurrentUrlIndex;
	private long lastChangeHostTime = 0;
	Timer timer;
	/**
	 * Counts ticks that found files; once it passes 15 the timer is cancelled, and it is never
	 * reset.
	 */
	private int sendSuccess = 0;
	
	public String getUrl()
	{
		return url;
	}

	public MessageProcesser(String[] urls, String userAgent, String deviceId, Gson gson)
	{
		this.urls = urls;
		this.userAgent = userAgent;
		this.deviceId = deviceId;
		this.gson = gson;
		timer = new Timer();

		if (this.urls != null && this.urls.length > 0)
		{
			this.url = this.urls[0];
		}
	}

	/**
	 * Throttled to one switch per 60 seconds and skipped while the network type is none or
	 * unknown, so a burst of failed requests advances at most one host. The index only moves
	 * forward: past the last URL the index keeps growing but url stays on the last host.
	 */
	private void changeHost(){
		synchronized (MessageProcesser.class) {
			String netWorkType = Util.getNetWorkType();
			if(netWorkType.equals("none") || netWorkType.equals("unknown")){
				return;
			}
			if(System.currentTimeMillis() - lastChangeHostTime < 60*1000){
				return;
			}
			lastChangeHostTime = System.currentTimeMillis();
			if(this.urls != null){
				mCurrentUrlIndex = mCurrentUrlIndex+1;
				if(mCurrentUrlIndex < this.urls.length){
					this.url = this.urls[mCurrentUrlIndex%this.urls.length];
					httpDao = null;
					mRetrofit = null;
				}
			}
		}
	}
	
	@Override
	public void run()
	{
		try
		{
			// First run after 1000 ms, then every Sentinel.getTimeInteger() milliseconds; an
			// exception from scheduling, such as on an already cancelled timer, is swallowed.
			timer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					Sentinel.Flush();
					FileDao.move();
					if (process()) {
						sendSuccess++;
						// The 16th tick that finds files stops this instance's timer, ending all
						// further uploads from it.
						if(sendSuccess > 15){
							if(timer != null){
								try {
									timer.cancel();
								}catch (Exception e){

								}
							}
						}
					}
				}
			}, 1000, Sentinel.getTimeInteger());
		}
		catch (Exception e)
		{
		}
	}

	public void cancel(){
		if(timer != null)
			timer.cancel();
	}

	private Retrofit getRetrofit()
	{
		if (mRetrofit == null)
		{
			OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(
					new Interceptor()
					{
						@Override
						public Response intercept(Interceptor.Chain chain) throws IOException
						{
							Request original = chain.request();
							try
							{
								Request.Builder builder = original.newBuilder();
								builder.header("User-Agent", userAgent);
								builder.addHeader("Device-Id", deviceId);
								builder.method(original.method(), original.body());
								Response response = chain.proceed(builder.build());
								return response;
							}
							catch (IOException e)
							{
								// Only unreachable-host errors switch hosts; the exception is
								// rethrown, so the call still fails and its file stays for a later
								// tick.
								if(e instanceof UnknownHostException || e instanceof ConnectException){
									changeHost();
								}
								throw e;
							}
						}
					});

			// Retrofit needs a base URL ending in a slash, hence the appended one.
			mRetrofit = new Retrofit.Builder().baseUrl(url + "/").client(httpClient.build())
					.addConverterFactory(GsonConverterFactory.create(gson)).build();
		}
		return mRetrofit;
	}

	private HttpDao getHttpDao()
	{
		synchronized (MessageProcesser.class)
		{
			if (httpDao == null)
			{
				httpDao = getRetrofit().create(HttpDao.class);
			}
			return httpDao;
		}
	}

	private boolean process()
	{
		File file = new File(FileDao.fileName);
		List<String> filePaths = Util.getFilesOfFolder(file);
		int usefulFileCount = filePaths.size();
		if (usefulFileCount > 0)
		{
			try
			{
                // Caps each tick at 20 uploads; an exception stops the rest of this batch, but the
                // tick still counts as successful.
                for (int i = 0; ((i < 20) && (i < filePaths.size())); i++)
				{
				    sendFile(filePaths.get(i));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}

	private void sendFile(final String file)
    {
        String text = FileDao.readDataFromFile(file);
        String[] body = text.split("\n");
        if (TextUtils.isEmpty(text) || body.length <= 0)
        {
            new File(file).delete();
            return;
        }

        try
        {
            getHttpDao().videoUpload(body).enqueue(new Callback<ResponseBody>()
            {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response)
                {
                    if(response.isSuccessful()){
                        new File(file).delete();
                    }else{
                        Sentinel.isLogFlag();
                        if (response != null && response.code() == 413)
                        {
                            new File(file).delete();
                        }
                        else
                        {
                            File f = new File(file);
                            // Files older than seven days are dropped: 60*60*24*1000*7 =
                            // 604,800,000 ms, which still fits in an int.
                            if (f.exists() && f.lastModified() < (System.currentTimeMillis() - 60 * 60 * 24 * 1000 * 7))
                            {
                                f.delete();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t)
                {
                }
            });
        }
        catch (Throwable e)
        {
            new File(file).delete();
        }
    }
}
