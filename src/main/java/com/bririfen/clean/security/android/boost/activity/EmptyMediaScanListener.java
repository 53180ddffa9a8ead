/*
 * Media-scan completion callback whose handler ignores the scanned path and URI, for callers that
 * need a listener but no follow-up.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class EmptyMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
	EmptyMediaScanListener() {
	}

	@Override
	public final void onScanCompleted(String path, Uri uri) {
	}
}
