package com.gg.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The engine's part, by hand: AppActivity is launched, then each line of standard input is one
 * bridge call as the game's script makes it, e.g. {@code DeviceManager.getStatusString deviceName}
 * or {@code ThirdSDKUtils.shareText "Play with me" 3}. The return value is printed, and the
 * scripts handed back to the game show as "evalString" log lines. Run by JUnitCore, see README.
 */
public class Console extends GameTest {
    private static final Pattern ARGUMENT = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // The host plays any voice file (MediaPlayer under Robolectric needs to be told so).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            List<String> words = new ArrayList<>();
            Matcher m = ARGUMENT.matcher(line);
            while (m.find()) {
                words.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
            if (words.isEmpty()) {
                continue;
            }
            try {
                System.out.println("=> " + call(words.get(0), words.subList(1, words.size())));
            } catch (InvocationTargetException e) {
                System.out.println("=> threw " + e.getCause());
            } catch (Exception e) {
                System.out.println("=> " + e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Object call(String target, List<String> args) throws Exception {
        int dot = target.lastIndexOf('.');
        Class<?> c = Class.forName("com.gg.game." + target.substring(0, dot));
        for (Method method : c.getMethods()) {
            if (method.getName().equals(target.substring(dot + 1)) && method.getParameterCount() == args.size()) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    values[i] = type == int.class ? Integer.valueOf(args.get(i))
                            : type == boolean.class ? Boolean.valueOf(args.get(i)) : args.get(i);
                }
                Object result = method.invoke(null, values);
                return method.getReturnType() == void.class ? "void" : result;
            }
        }
        throw new NoSuchMethodException(target + " with " + args.size() + " arguments");
    }
}
