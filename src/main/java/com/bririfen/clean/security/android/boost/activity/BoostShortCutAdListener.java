/*
 * Ad callback for the boost shortcut activity that saves the first ad's slot from a result and
 * keeps the loader whenever it is a native loader. Failed loads are ignored.
 */
package com.bririfen.clean.security.android.boost.activity;

import com.fw.basemodules.ad.loader.AdListener;
import com.fw.basemodules.ad.loader.AdLoader;
import com.fw.basemodules.ad.loader.NativeAdLoader;
import com.fw.basemodules.ad.model.AdInfo;
import com.fw.basemodules.ad.model.AdResult;

final class BoostShortCutAdListener implements AdListener {

	final BoostShortCutActivity activity;

	BoostShortCutAdListener(BoostShortCutActivity boostShortCutActivity) {
		this.activity = boostShortCutActivity;
	}

	@Override
	public final void onResult(AdResult aresult) {
		// Only the first result item and its first ad are read. A null or empty result leaves
		// adSlot as it was.
		if (aresult != null && aresult.items != null && aresult.items.size() > 0) {
			AdResult.AdResultItem item = (AdResult.AdResultItem) aresult.items.get(0);
			if (item != null && item.ads != null && item.ads.size() > 0)
				activity.adSlot = ((AdInfo) item.ads.get(0)).slot;
		}
	}

	@Override
	public final void onAdLoaded(AdLoader loader) {
		// Loaders of other types are dropped, so this listener stores only NativeAdLoader
		// instances.
		if (loader != null && (loader instanceof NativeAdLoader))
			activity.adLoader = loader;
	}

	@Override
	public final void onAdFailed() {

	}

	@Override
	public final void onAdRefreshed(AdLoader loader) {
		if (loader != null && (loader instanceof NativeAdLoader))
			activity.adLoader = loader;
	}
}
