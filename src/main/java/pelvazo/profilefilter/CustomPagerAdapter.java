package pelvazo.profilefilter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import apps.pelvazo.R;

// The settings pages of Profilefilter: alerts, change password, delete profile, hide profile, profile filter
public class CustomPagerAdapter extends PagerAdapter {
	private static final int[] pages = { R.layout.page_1, R.layout.page_2, R.layout.page_3, R.layout.page_4, R.layout.page_5 };

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public void startUpdate(ViewGroup container) {
		// Profilefilter finds the pages' views through the activity: keep every page instantiated
		((ViewPager) container).setOffscreenPageLimit(pages.length - 1);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = LayoutInflater.from(container.getContext()).inflate(pages[position], container, false);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
