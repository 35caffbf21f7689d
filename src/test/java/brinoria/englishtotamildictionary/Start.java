package brinoria.englishtotamildictionary;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): brings up the stub server, launches MainActivity1 as Android's launcher
 * would, prints the visible texts of the first screen and saves it as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {
    @Test
    public void showFirstScreen() throws Exception {
        View screen = launch().getWindow().getDecorView();
        System.out.println("---- visible texts ----");
        texts(screen).forEach(System.out::println);
        Dialog dialog = latestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("---- dialog ----");
            texts(dialog.getWindow().getDecorView()).forEach(System.out::println);
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- saved target/start.png ----");
    }
}
