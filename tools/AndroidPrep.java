import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Android build step run by Maven (exec-maven-plugin, java single-file source launch, JDK only).
 *
 * <ol>
 *   <li>unpacks every AAR (list written by dependency:build-classpath, Maven resolution order) into
 *       ${aar.dir}/NAME and puts its classes.jar and libs/*.jar into the class output directory;
 *   <li>rewrites the few aapt2-only constructs in AAR resources into what aapt (v1) accepts;
 *   <li>runs aapt: app res first (it wins), then every AAR's res as auto-added overlays, R.java for the
 *       app package and for every library package (--extra-packages, one shared id space), and the
 *       binary resource apk that Robolectric loads;
 *   <li>writes com/android/tools/test_config.properties for Robolectric.
 * </ol>
 *
 * Configuration comes from system properties (see the pom).
 */
public class AndroidPrep {

    public static void main(String[] args) throws Exception {
        Path aarDir = path("aar.dir");
        Path classesDir = path("classes.dir");
        Path testClassesDir = path("test.classes.dir");

        // 1. AARs
        List<Path> mainAars = readList(path("aars.main"));
        List<Path> testAars = readList(path("aars.test"));
        List<Path> libRes = new ArrayList<>();
        Set<String> libPackages = new LinkedHashSet<>();
        for (Path aar : mainAars) {
            Path dir = unpack(aar, aarDir);
            copyClasses(dir, classesDir);
            if (Files.isDirectory(dir.resolve("res"))) {
                libRes.add(dir.resolve("res"));
            }
            Path rTxt = dir.resolve("R.txt");
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                libPackages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
            }
        }
        for (Path aar : testAars) {
            copyClasses(unpack(aar, aarDir), testClassesDir);
        }

        // 2. aapt
        Path manifest = path("manifest");
        Path rDir = path("r.dir");
        Path apk = path("apk");
        deleteTree(rDir); // no stale R classes of packages that are gone
        Files.createDirectories(rDir);
        Files.createDirectories(apk.getParent());
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("aapt", "aapt"),
                "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(),
                "-I", path("framework").toString(),
                "-J", rDir.toString(),
                "-F", apk.toString()));
        for (String appRes : System.getProperty("res").split(java.io.File.pathSeparator)) {
            if (Files.isDirectory(Paths.get(appRes))) {
                cmd.addAll(List.of("-S", appRes));              // first -S wins: app overrides libraries
            }
        }
        for (Path res : libRes) {
            cmd.addAll(List.of("-S", res.toString()));
        }
        Path assets = path("assets");
        if (Files.isDirectory(assets)) {
            cmd.addAll(List.of("-A", assets.toString()));
        }
        // R classes wanted for packages that are not AARs (e.g. library code kept as source): -Dextra.packages=a:b
        for (String extra : System.getProperty("extra.packages", "").split("[:,\\s]+")) {
            if (!extra.isBlank()) libPackages.add(extra.trim());
        }
        libPackages.remove(manifestPackage(manifest));
        if (!libPackages.isEmpty()) {
            cmd.addAll(List.of("--extra-packages", String.join(":", libPackages)));
        }
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (rc != 0) {
            throw new IllegalStateException("aapt failed (exit " + rc + "): " + String.join(" ", cmd));
        }

        // 3. Robolectric: binary resources come from the apk, the text manifest is parsed too
        Path config = testClassesDir.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config,
                "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                        + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                        + "android_custom_package=" + System.getProperty("package", manifestPackage(manifest)) + "\n");
        System.out.printf("AndroidPrep: %d AARs (%d with res), %d library R packages, %s%n",
                mainAars.size() + testAars.size(), libRes.size(), libPackages.size(), apk);
    }

    /** Extracts an AAR once (re-extracts when the AAR changes) and fixes its resources. */
    static Path unpack(Path aar, Path aarDir) throws IOException {
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        // the path hash keeps equally named artifacts of different groupIds apart
        Path dir = aarDir.resolve(name + "-" + Integer.toHexString(aar.toAbsolutePath().toString().hashCode()));
        Path marker = dir.resolve(".unpacked");
        if (Files.exists(marker) && Files.getLastModifiedTime(marker).compareTo(Files.getLastModifiedTime(aar)) >= 0) {
            return dir;
        }
        deleteTree(dir);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory() || n.contains("..")) continue;
                if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")
                        || n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    Path out = dir.resolve(n);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) {
            try (Stream<Path> files = Files.walk(res)) {
                for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                    fixForAapt1(f);
                }
            }
        }
        Files.createDirectories(dir);
        Files.writeString(marker, aar.toString());
        return dir;
    }

    private static final Pattern ID_TAG = Pattern.compile("<id(\\s[^>]*?)(/?)>");
    private static final Pattern ID_END = Pattern.compile("</id>");
    private static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile(
            "<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"|<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"");
    private static final Pattern ID_REF = Pattern.compile("\"@id/");

    /** aapt2 accepts these, aapt (v1) does not. */
    static void fixForAapt1(Path xml) throws IOException {
        String s = Files.readString(xml, StandardCharsets.UTF_8);
        String t = s;
        if (xml.getParent().getFileName().toString().startsWith("values")) {
            // <id name="x"/>  ->  <item type="id" name="x"/>
            t = ID_TAG.matcher(t).replaceAll("<item type=\"id\"$1$2>");
            t = ID_END.matcher(t).replaceAll("</item>");
            // <attr format="dimension" name="android:translationX"/> inside a styleable: drop the format
            Matcher m = ANDROID_ATTR_FORMAT.matcher(t);
            t = m.replaceAll(r -> Matcher.quoteReplacement(
                    "<attr name=\"" + (r.group(1) != null ? r.group(1) : r.group(2)) + "\""));
        } else {
            // forward references to ids created later in the same file: @id/x -> @+id/x
            t = ID_REF.matcher(t).replaceAll("\"@+id/");
        }
        if (!t.equals(s)) {
            Files.writeString(xml, t, StandardCharsets.UTF_8);
        }
    }

    /** classes.jar and libs/*.jar contents go straight into a class output directory. */
    static void copyClasses(Path aarDir, Path classesDir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        if (Files.isDirectory(aarDir.resolve("libs"))) {
            try (Stream<Path> libs = Files.list(aarDir.resolve("libs"))) {
                libs.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    String n = e.getName();
                    if (e.isDirectory() || n.contains("..") || n.endsWith("module-info.class")
                            || n.startsWith("META-INF/versions/") || n.equals("META-INF/MANIFEST.MF")) continue;
                    Path out = classesDir.resolve(n);
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        String xml = Files.readString(manifest).replaceAll("(?s)<!--.*?-->", "");
        Matcher m = Pattern.compile("(?s)<manifest\\b[^>]*?\\bpackage=\"([^\"]+)\"").matcher(xml);
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static List<Path> readList(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (Files.exists(file)) {
            for (String p : Files.readString(file).trim().split(java.io.File.pathSeparator)) {
                if (!p.isBlank()) out.add(Paths.get(p.trim()));
            }
        }
        return out;
    }

    static Path path(String key) {
        String v = System.getProperty(key);
        if (v == null) throw new IllegalArgumentException("missing -D" + key);
        return Paths.get(v);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            s.sorted(Comparator.reverseOrder()).forEach(p -> {
                try {
                    Files.delete(p);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
    }
}
