/*
 * Host stand-in: Java replacements, as Robolectric shadows, for the libGDX 0.9.9 natives that the
 * wallpaper reaches. libGDX ships JVM natives for x86 only, and the host may be Arm.
 */
package com.cysavan.gs5autumn.host;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class GdxNatives {

	@Implements(GdxNativesLoader.class)
	public static class ShadowNativesLoader {
		/* Nothing to load */
		@Implementation
		protected static void load() {
		}
	}

	/* Matrices are column major: val[row + 4 * column] */
	@Implements(Matrix4.class)
	public static class ShadowMatrix4 {
		@Implementation
		protected static void mul(float[] mata, float[] matb) {
			float[] result = new float[16];
			for (int row = 0; row < 4; row++)
				for (int column = 0; column < 4; column++)
					for (int k = 0; k < 4; k++)
						result[row + 4 * column] += mata[row + 4 * k] * matb[k + 4 * column];
			System.arraycopy(result, 0, mata, 0, 16);
		}

		/* Gauss-Jordan elimination; a singular matrix is left as it is */
		@Implementation
		protected static boolean inv(float[] values) {
			double[][] rows = new double[4][8];
			for (int row = 0; row < 4; row++) {
				for (int column = 0; column < 4; column++)
					rows[row][column] = values[row + 4 * column];
				rows[row][4 + row] = 1;
			}
			for (int column = 0; column < 4; column++) {
				int pivot = column;
				for (int row = column + 1; row < 4; row++)
					if (Math.abs(rows[row][column]) > Math.abs(rows[pivot][column])) pivot = row;
				if (rows[pivot][column] == 0) return false;
				double[] swap = rows[column];
				rows[column] = rows[pivot];
				rows[pivot] = swap;
				for (int row = 0; row < 4; row++) {
					if (row == column) continue;
					double factor = rows[row][column] / rows[column][column];
					for (int k = 0; k < 8; k++)
						rows[row][k] -= factor * rows[column][k];
				}
			}
			for (int row = 0; row < 4; row++)
				for (int column = 0; column < 4; column++)
					values[row + 4 * column] = (float) (rows[row][4 + column] / rows[row][row]);
			return true;
		}

		@Implementation
		protected static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
			for (int i = offset; i < offset + numVecs * stride; i += stride) {
				float x = vecs[i], y = vecs[i + 1], z = vecs[i + 2];
				float w = 1f / (x * mat[3] + y * mat[7] + z * mat[11] + mat[15]);
				vecs[i] = (x * mat[0] + y * mat[4] + z * mat[8] + mat[12]) * w;
				vecs[i + 1] = (x * mat[1] + y * mat[5] + z * mat[9] + mat[13]) * w;
				vecs[i + 2] = (x * mat[2] + y * mat[6] + z * mat[10] + mat[14]) * w;
			}
		}
	}

	@Implements(BufferUtils.class)
	public static class ShadowBufferUtils {
		@Implementation
		protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
			return ByteBuffer.allocateDirect(numBytes);
		}

		/**
		 * Does nothing, so the direct buffer is left to the garbage collector, where libGDX's
		 * native call frees its memory at once.
		 */
		@Implementation
		protected static void freeMemory(ByteBuffer buffer) {
		}

		/* Copies to the start of the buffer; the caller sets its position and limit */
		@Implementation
		protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
			ByteBuffer bytes = (ByteBuffer) dst;
			bytes.clear();
			bytes.asFloatBuffer().put(src, offset, numFloats);
		}
	}

	/* Decodes images to RGBA8888 (format 4); the handle only counts pixmaps */
	@Implements(Gdx2DPixmap.class)
	public static class ShadowGdx2DPixmap {
		private static long handles;

		@Implementation
		protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
			// requestedFormat is ignored and every image comes back as RGBA8888, where libGDX's
			// native loader converts to a requested format.
			BufferedImage image;
			try {
				image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
			} catch (IOException e) {
				return null;
			}
			if (image == null) return null;
			ByteBuffer pixels = ByteBuffer.allocateDirect(image.getWidth() * image.getHeight() * 4);
			for (int y = 0; y < image.getHeight(); y++) {
				for (int x = 0; x < image.getWidth(); x++) {
					int argb = image.getRGB(x, y);
					pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
				}
			}
			pixels.flip();
			nativeData[0] = ++handles;
			nativeData[1] = image.getWidth();
			nativeData[2] = image.getHeight();
			nativeData[3] = Gdx2DPixmap.GDX2D_FORMAT_RGBA8888;
			return pixels;
		}

		/**
		 * Releases nothing, unlike libGDX, which frees the pixmap's native pixels here.
		 */
		@Implementation
		protected static void free(long pixmap) {
		}

		/**
		 * Ignored, where libGDX's native sets the blending used by later pixmap drawing.
		 */
		@Implementation
		protected static void setBlend(int blend) {
		}
	}
}
