/*
 * Handles the reply to posting one cached statistics file. A successful reply deletes that file so
 * that it is not posted again. Failures are only logged through MessageBuffer under TH_Statistics,
 * with the error message or the HTTP status code.
 */
package com.soltefen.sentinel;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class StatisticsCallback implements Callback
{
    private final Sentinel sentinel;
    private final String filePath;

    public StatisticsCallback(Sentinel sentinel, String filePath)
    {
        this.sentinel = sentinel;
        this.filePath = filePath;
    }

    @Override
    public void onFailure(Call call, Throwable t)
    { MessageBuffer.record(t.getMessage(), "TH_Statistics", sentinel.getUserId()); }

    @Override
    public void onResponse(Call call, Response response)
    {
        if (response.isSuccessful())
        {
            File file = new File(filePath);
            file.delete();
        }
        else
        {
            // A 5xx reply also ends the current upload pass before its next file.
            if (response.code() >= 500)
            { sentinel.setStopped(true); }
            MessageBuffer.record(response.code() + "", "TH_Statistics", sentinel.getUserId());
        }
    }
}
