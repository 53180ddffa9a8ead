/*
 * Picasso request handler for app icons. Picasso first calls canHandleRequest to claim a "pkg"
 * URI. It then calls load, which treats the URI host as a package name, asks the PackageManager
 * for that app's icon and draws the icon into a new ARGB bitmap. The bitmap is returned as a
 * result loaded from disk.
 */
package com.bririfen.clean.security.android.boost.application;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/** Loads "pkg://<package>" image requests: the installed app's icon from the PackageManager. */
public class AppIconRequestHandler extends RequestHandler {
    private final Context context;

    public AppIconRequestHandler(Context context) {
        // Keeps the application context, so the handler does not hold on to whichever activity or
        // service created it.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return "pkg".equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        Drawable icon;
        try {
            icon = context.getPackageManager().getApplicationIcon(request.uri.getHost());
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed becomes an IOException, the one checked failure load
            // may throw, so Picasso reports it as a failed load.
            throw new IOException("Not installed: " + request.uri.getHost());
        }
        // a copy: Picasso recycles what it scales, and the icon's own bitmap is shared
        int width = Math.max(1, icon.getIntrinsicWidth());
        // Drawables without an intrinsic size report -1. Clamping each side to at least 1 keeps
        // createBitmap from getting a zero or negative size.
        int height = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, width, height);
        icon.draw(new Canvas(bitmap));
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
