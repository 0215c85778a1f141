/*
 * Feeds an adapter view one thumbnail per drawable in mThumbIds, loading each through Picasso at a
 * size derived from the length passed to the constructor. getView builds a new ImageView on every
 * call and hands it to Picasso, which shows the loading drawable until the scaled image is ready.
 */
package com.lanvevel.dragonwallpapers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    
    /**
     * Base length for thumbnail sizing. Each image is resized to leng/3 wide by leng/2 high, so a
     * leng of 1080 gives 360 by 540 pixels, and integer division drops any remainder.
     */
    private int leng;

    public ImageAdapter(Context c,int l) {
        mContext = c;
        leng=l;
    }

    /**
     * The item count follows mThumbIds, so adding a drawable there adds a cell.
     */
    public int getCount() {
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        return mThumbIds[position];
    }

    /**
     * Every item reports id 0, so ids cannot tell items apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
    	ImageView imageView;
        
        // convertView is ignored, so each call allocates a fresh view instead of recycling a
        // scrolled-off one.
        imageView = new ImageView(mContext);
		
		Picasso.with(mContext).load(mThumbIds[position])
									  .resize(leng/3,leng/2)
									  .noFade()
									  .placeholder(R.drawable.loading)
									  .into(imageView);

		return imageView;
    }
    
   
	
	/**
	 * Holds the same drawables, in the same order, as the images array in ImageViewActivity.
	 * getItem returns these Integer resource ids.
	 */
	public Integer[] mThumbIds = {
					R.drawable.dragon_1, R.drawable.dragon_3,
					R.drawable.dragon_4, R.drawable.dragon_5,
					R.drawable.dragon_6, R.drawable.dragon_7,
					R.drawable.dragon_8, R.drawable.dragon_9,
					R.drawable.dragon_10, R.drawable.dragon_13,
					R.drawable.dragon_14, R.drawable.dragon_15,
					R.drawable.dragon_16, R.drawable.dragon_18,
					R.drawable.dragon_19, R.drawable.dragon_21,
					R.drawable.dragon_32, R.drawable.dragon_35,
					R.drawable.dragon_36, R.drawable.dragon_37,
					R.drawable.dragon_38, R.drawable.dragon_39,
					R.drawable.dragon_40, R.drawable.dragon_41,
					R.drawable.dragon_42, R.drawable.dragon_43,
					R.drawable.dragon_44, R.drawable.dragon_45,
					R.drawable.dragon_46, R.drawable.dragon_47,
					R.drawable.dragon_48, R.drawable.dragon_50,
					R.drawable.dragon_52, R.drawable.dragon_53,
					R.drawable.dragon_54, R.drawable.dragon_61,
					R.drawable.dragon_62, R.drawable.dragon_65,
					R.drawable.dragon_67, R.drawable.dragon_68,
					R.drawable.dragon_69, R.drawable.dragon_70,
					R.drawable.dragon_72, R.drawable.dragon_73,
					R.drawable.dragon_74, R.drawable.dragon_76,
					R.drawable.dragon_77, R.drawable.dragon_78,
					R.drawable.dragon_79, R.drawable.dragon_80,
					R.drawable.dragon_81, R.drawable.dragon_83,
					R.drawable.dragon_84, R.drawable.dragon_85,
					R.drawable.dragon_86, R.drawable.dragon_87,
					R.drawable.dragon_88, R.drawable.dragon_89,
					 R.drawable.dragon_90

					};
    
}
