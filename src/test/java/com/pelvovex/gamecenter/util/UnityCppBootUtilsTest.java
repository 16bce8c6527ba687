package com.pelvovex.gamecenter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityCppBootUtilsTest {

    private static void forgetCaches() throws Exception {
        for (String name : new String[]{"_patch_dir_cache", "_patch_version_file_cache", "_patch_version_cache"}) {
            Field field = UnityCppBootUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            // The fields are static, so they are set with a null target; if they were left, boot
            // would keep using the earlier path and version.
            field.set(null, null);
        }
    }

    private static List<ShadowLog.LogItem> boots() {
        return ShadowLog.getLogsForTag("CppBoot");
    }

    private static void writePatchVersion(Context context, String version) throws Exception {
        File dir = new File(UnityCppBootUtils.getPatchDir(context));
        dir.mkdirs();
        try (FileWriter out = new FileWriter(UnityCppBootUtils.getPatchVersionFile(context))) {
            // The version is written with a trailing newline, which the expected log messages do
            // not contain.
            out.write(version + "\n");
        }
    }

    @Test
    public void patchFilesLiveUnderTheAppFilesAndOnlyANewerPatchBoots() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        forgetCaches();
        String dir = context.getFilesDir().getPath() + File.separator + "patch";
        assertEquals(dir, UnityCppBootUtils.getPatchDir(context));
        assertEquals(dir + File.separator + "patch_version.txt", UnityCppBootUtils.getPatchVersionFile(context));
        String arch = UnityCppBootUtils.getArchAbi();
        // Whatever ABI the host reports, it must be one of these four.
        assertTrue(arch, List.of("arm64-v8a", "x86_64", "armeabi-v7a", "x86").contains(arch));

        // No version file exists yet, so this boot logs nothing.
        UnityCppBootUtils.boot(context);
        assertEquals(0, boots().size());

        writePatchVersion(context, "1.0.0");
        UnityCppBootUtils.boot(context);
        assertEquals(0, boots().size());

        forgetCaches();
        writePatchVersion(context, "1.0.0.1");
        UnityCppBootUtils.boot(context);
        assertEquals("unityBoot " + context.getPackageName() + " " + dir + File.separator + "1.0.0.1 -> -1", boots().get(0).msg);

        forgetCaches();
        writePatchVersion(context, "1.0.1");
        // Creating the version's directory changes the result to 0; the index is 1 because the
        // earlier entry stays in ShadowLog.
        new File(dir, "1.0.1").mkdirs();
        UnityCppBootUtils.boot(context);
        assertEquals("unityBoot " + context.getPackageName() + " " + dir + File.separator + "1.0.1 -> 0", boots().get(1).msg);

        forgetCaches();
        writePatchVersion(context, "0.9.9");
        UnityCppBootUtils.boot(context);
        // An older version adds no third entry.
        assertEquals(2, boots().size());
    }
}
