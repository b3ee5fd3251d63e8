/*
 * Pager adapter for the property detail screen that always has exactly one page: an ImageView that
 * Glide fills from Singleton.propSel's image URL.
 */
package www.piedaterre.world.pat.ui.propiedades.DetallePropiedad;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.utils.Singleton;

/**
 * Image pager of the detail screen: one page with the selected property's image.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final Context context;

    public ViewPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed at one page whatever the property, so position is never read.
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the ImageView itself, so the pager matches a view to its page by
        // identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // CENTER_CROP fills the page and crops whatever overflows, keeping the image's aspect
        // ratio.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // propSel must be set before the page is created; the load is asynchronous, and the logo
        // shows while it runs and if it fails.
        Glide.with(context)
                .load(Singleton.getInstance().propSel.getImg())
                .placeholder(R.drawable.ic_pat_logo2)
                .error(R.drawable.ic_pat_logo2)
                .into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
