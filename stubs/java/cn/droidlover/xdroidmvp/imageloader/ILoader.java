/* Stand-in for XDroidMvp's ILoader (the app's MVP helper library, not served). */
package cn.droidlover.xdroidmvp.imageloader;

import android.widget.ImageView;

import java.io.File;

public interface ILoader {
    void loadFile(ImageView target, File file, Options options);

    class Options {
    }
}
