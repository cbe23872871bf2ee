// The app's start under Robolectric, its host here, with the replacement server (stubs/server):
// run by `mvn -B test -Pstart`. It starts the app through its launcher intent, prints each screen's
// name and the texts of its visible views from the splash to the login screen, and writes the login
// screen to target/start-screen.png.
package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalrodor.sahaseducation.AppTestBase;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityAccount;
import com.zalrodor.sahaseducation.fragments.FragmentLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private Fragment printed;

    @Test
    public void start() throws Exception {
        ReplacementServer.start().reset();
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<ActivityAccount> controller = Robolectric.buildActivity(ActivityAccount.class, launcher);
        ActivityAccount activity = controller.get();
        // A screen is printed once the container holds its view alone: the splash as its view comes
        // in (the server's answer may end it before the activity is even resumed), the next one once
        // the splash has faded out.
        Runnable print = () -> {
            Fragment now = activity.getSupportFragmentManager().findFragmentById(R.id.FRAGMENT_CONTAINER);
            ViewGroup container = activity.findViewById(R.id.FRAGMENT_CONTAINER);
            if (now == null || now == printed || container.getChildCount() != 1 || container.getChildAt(0) != now.getView()) return;
            printed = now;
            System.out.println("== " + now.getClass().getSimpleName() + " ==\n" + AppTestBase.visibleTexts(activity.getWindow().getDecorView()));
        };
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle state) {
                print.run();
            }
        }, false);
        controller.setup();

        long end = System.currentTimeMillis() + 20000;
        while (!(printed instanceof FragmentLogin)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The login screen did not show" + (ShadowDialog.getLatestDialog() == null ? ""
                        : "; the app shows:\n" + AppTestBase.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())));
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            print.run();
        }

        View decor = activity.getWindow().getDecorView();
        // let the fragment's fade-in finish before the screen is drawn
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The login screen is drawn in target/start-screen.png");
    }
}
