/*
 * kocus-frame: the native frame decoder loaded by ImageCapture.
 * Turns one camera preview frame in YUV420SP (NV21: width*height Y bytes, then interleaved V,U
 * bytes at half resolution) into opaque ARGB ints, with the BT.601 formula in fixed point.
 */
#include <jni.h>

static int clamp(int v)
{
	return v < 0 ? 0 : (v > 262143 ? 262143 : v);
}

JNIEXPORT void JNICALL Java_com_solvator_headshot_BackgroundThread_jniYUVtoRGB(JNIEnv *env, jobject thiz,
		jintArray rgbArray, jbyteArray yuvArray, jint width, jint height)
{
	jint *rgb = (*env)->GetIntArrayElements(env, rgbArray, NULL);
	jbyte *yuv = (*env)->GetByteArrayElements(env, yuvArray, NULL);
	int frameSize = width * height;

	for (int j = 0, yp = 0; j < height; j++) {
		int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
		for (int i = 0; i < width; i++, yp++) {
			int y = (0xff & yuv[yp]) - 16;
			if (y < 0)
				y = 0;
			if ((i & 1) == 0) {
				v = (0xff & yuv[uvp++]) - 128;
				u = (0xff & yuv[uvp++]) - 128;
			}
			int y1192 = 1192 * y;
			int r = clamp(y1192 + 1634 * v);
			int g = clamp(y1192 - 833 * v - 400 * u);
			int b = clamp(y1192 + 2066 * u);
			rgb[yp] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
		}
	}

	(*env)->ReleaseByteArrayElements(env, yuvArray, yuv, JNI_ABORT);
	(*env)->ReleaseIntArrayElements(env, rgbArray, rgb, 0);
}
