/*
 * Five-slot rating bar that shows a value as star, moon and sun icons, where a star is worth 10, a
 * moon 50 and a sun 250. init inflates the layout and collects the five image views, and setValue
 * resets them to the default icon and then lights them from the left.
 */
package com.seltanex.soltefen.views.milestone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

public class MyRatingbar extends LinearLayout{

    ImageView[] imgs;

    public MyRatingbar(Context context) {
        super(context);
        init();
    }

    public MyRatingbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_my_rating_bar, this, true);

        imgs = new ImageView[5];
        imgs[0] = (ImageView) findViewById(R.id.iv_one);
        imgs[1] = (ImageView) findViewById(R.id.iv_two);
        imgs[2] = (ImageView) findViewById(R.id.iv_three);
        imgs[3] = (ImageView) findViewById(R.id.iv_four);
        imgs[4] = (ImageView) findViewById(R.id.iv_five);
    }

    public void reset()
    {
        for(int i=0;i<5;i++)
        {
            imgs[i].setImageResource(R.drawable.milestone_star_default);
        }
    }

    /**
     * Values below 50 show only stars, below 250 moons then stars, below 1250 suns, moons and
     * stars, and 1250 or more five suns. Partial tens are dropped, so 37 lights three stars and a
     * negative value lights none.
     */
    public void setValue(int val)
    {
        reset();
        int tmp = val / 10;
        if(tmp < 5)
        {
            // stars
            for(int i=0; i<tmp && i<5; i++)
            {
                imgs[i].setImageResource(R.drawable.milestone_star_light);
            }
        }
        else{
            tmp = val / 50;
            if(tmp < 5)
            {
                int x,y;
                for(x=0; x<tmp; x++)
                {
                    imgs[x].setImageResource(R.drawable.milestone_moon_light);
                }
                // Stars left after the moons: for 130, 13 tens minus 2 moons times 5 gives 3,
                // showing two moons and three stars.
                tmp = val / 10 - tmp * 5;
                for(y=0; y<tmp && x +y<5; y++)
                {
                    imgs[x + y].setImageResource(R.drawable.milestone_star_light);
                }
            }
            else{
                tmp = val / 250;
                if(tmp < 5)
                {
                    int x,y,z;
                    for(x=0; x<tmp; x++)
                    {
                        imgs[x].setImageResource(R.drawable.milestone_sun_light);
                    }
                    tmp = val / 50 - tmp * 5;
                    for(y=0; y<tmp && x + y<5; y++)
                    {
                        imgs[x + y].setImageResource(R.drawable.milestone_moon_light);
                    }
                    // Tens left after whole fifties: 620 gives 62 minus 60, or 2 stars, but after
                    // 2 suns and 2 moons only one slot remains, so one star shows.
                    tmp = val / 10 - val / 50 * 5;
                    for(z=0; z<tmp && x + y + z<5; z++)
                    {
                        imgs[x + y + z].setImageResource(R.drawable.milestone_star_light);
                    }
                }
                else{
                    //fulls
                    for(int i=0;i<5;i++)
                    {
                        imgs[i].setImageResource(R.drawable.milestone_sun_light);
                    }
                }
            }
        }
    }
}
