// Stand-in for the blur library's entry (obfuscated d.a.a.a, named a_2 in this source; a Blurry-style
// with(context).async().animate().capture(view).into(imageView) chain). Plain: nothing is blurred and
// the image view is left as it is.
package d.a.a;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class a_2 {

    public static a_2 a(Context context) {
        return new a_2();
    }

    /** async */
    public a_2 a() {
        return this;
    }

    /** animate */
    public a_2 b() {
        return this;
    }

    /** capture */
    public ImageComposer a(View view) {
        return new ImageComposer();
    }

    public static class ImageComposer {
        /** into */
        public void a(ImageView imageView) {
        }
    }
}
