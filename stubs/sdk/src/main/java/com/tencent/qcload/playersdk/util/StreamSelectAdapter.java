/*
 * Stand-in for the Tencent Cloud player SDK's StreamSelectAdapter (qcload playersdk, closed): the
 * list of streams to choose from, one row per VideoInfo showing its description.
 */
package com.tencent.qcload.playersdk.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class StreamSelectAdapter extends BaseAdapter {

    private final Context context;
    private final int layoutId;
    private final List<VideoInfo> videoInfos;

    /** layoutId: row layout holding a TextView (0 = a plain TextView row). */
    public StreamSelectAdapter(Context context, int layoutId, List<VideoInfo> videoInfos) {
        this.context = context;
        this.layoutId = layoutId;
        this.videoInfos = videoInfos;
    }

    @Override
    public int getCount() {
        return videoInfos == null ? 0 : videoInfos.size();
    }

    @Override
    public VideoInfo getItem(int position) {
        return videoInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = layoutId != 0
                    ? LayoutInflater.from(context).inflate(layoutId, parent, false)
                    : new TextView(context);
        }
        TextView text = findText(view);
        if (text != null) {
            text.setText(getItem(position).toString());
        }
        return view;
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
