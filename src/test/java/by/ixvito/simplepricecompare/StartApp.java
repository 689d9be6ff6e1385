/*
 * Builds a plain-text summary from live views: the toolbar's menu titles, then each adapter
 * position's number, price and amount read from its bound holder, then whether the banner shows.
 * It then renders the whole window into a bitmap; NATIVE graphics mode is what lets draw() produce
 * real pixels rather than a blank image.
 */
package by.ixvito.simplepricecompare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import by.ixvito.simplepricecompare.Adapters.MyRecycleViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): runs MainActivity in Robolectric as a phone starts it, prints what the
 * screen shows and writes target/screen.png. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = AppHost.start();

        StringBuilder screen = new StringBuilder("Menu:");
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++)
            screen.append(' ').append(menu.getItem(i).getTitle()).append(';');
        for (int i = 0; i < MainActivity.mRecycleViewAdapter.getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns only holders that are laid out, so a row
            // off screen would give null here.
            MyRecycleViewAdapter.ViewHolder row = (MyRecycleViewAdapter.ViewHolder) MainActivity.mRecyclerView.findViewHolderForAdapterPosition(i);
            screen.append("\nRow ").append(row.mTextView.getText()).append(": price ").append(row.mETPrice.getText())
                    .append(", amount ").append(row.mETAmount.getText());
        }
        View adView = activity.findViewById(R.id.adView);
        screen.append("\nBanner: ").append(adView.getVisibility() == View.VISIBLE ? "shown" : "hidden");
        System.out.println(screen);

        View window = activity.getWindow().getDecorView();
        // The decor view has a size only after setup has laid it out; a zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }
}
