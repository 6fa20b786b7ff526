/*
 * A mutable bag of share settings whose public fields are set directly by callers. The four show
 * flags start true; every other field keeps Java's default of null, 0 or false until assigned.
 */
package app.share2;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class ShareParams {
    public AppCompatActivity host;
    public int shareType;
    public String title;
    public String content;
    public String imageUrl;
    public String videoPath;
    public String linkUrl;
    public double latitude;
    public double longitude;
    public String placeName;
    public List photos;
    public String extraText;
    public boolean allowRepost;
    public Activity activity;

    public boolean showTitle = true;
    public boolean showContent = true;
    public boolean showImage = true;
    public boolean showLocation = true;

    public String shareChannel;
    public NMoment moment;
}
