// Stand-in for GPUImage's GPUImageFilter. The real library renders through OpenGL ES, which
// Robolectric lacks; here a filter works on the CPU, and this base filter leaves the pixels as
// they are.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {
    Bitmap apply(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }
}
