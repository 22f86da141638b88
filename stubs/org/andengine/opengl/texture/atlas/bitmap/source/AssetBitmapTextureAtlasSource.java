// Stand-in for AndEngine's AssetBitmapTextureAtlasSource (stubs/): an image asset, sized by
// decoding its bounds.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.util.StreamUtils;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final int mWidth, mHeight;

	private AssetBitmapTextureAtlasSource(final int pWidth, final int pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = null;
		try {
			in = pAssetManager.open(pAssetPath);
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			// A missing or unreadable asset throws here, whereas AndEngine's version logs the
			// failure and goes on.
			throw new IllegalArgumentException("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + pAssetPath, e);
		} finally {
			StreamUtils.close(in);
		}
		return new AssetBitmapTextureAtlasSource(options.outWidth, options.outHeight);
	}

	@Override
	public int getTextureWidth() {
		return mWidth;
	}

	@Override
	public int getTextureHeight() {
		return mHeight;
	}
}
