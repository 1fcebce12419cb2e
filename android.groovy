// Run by gmavenplus in `initialize`: does what the Android Gradle plugin would for this build.
import groovy.io.FileType
import java.util.zip.ZipFile
import javax.tools.ToolProvider
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def pkg = 'com.renrotia.android'
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def apk = new File(target, 'resources.ap_')
def classes = new File(project.build.outputDirectory)

def unzip = { File zip, File dir, Closure<Boolean> keep ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().findAll { !it.directory && keep(it.name) }.each { e ->
            def f = new File(dir, e.name)
            f.parentFile.mkdirs()
            f.withOutputStream { it << z.getInputStream(e) }
        }
    }
}

// 1. AARs: put their classes on every class path and collect their resources.
def onClasspath = new DefaultArtifactHandler('aar')
onClasspath.addedToClasspath = true
def resDirs = [new File(base, 'src/main/res')]
def extraPackages = [] as LinkedHashSet
project.artifacts.findAll { it.type == 'aar' }.sort { it.id }.each { a ->
    def dir = new File(target, "aar/${a.groupId}.${a.artifactId}-${a.version}")
    def jars = new File(dir, 'jars')
    if (!dir.exists()) {
        unzip(a.file, dir) { !it.endsWith('.jar') }
        unzip(a.file, jars) { it.endsWith('.jar') }
        // aapt 10 rejects <id name=".."/> in values files and knows no android:lStar (API 31)
        def res = new File(dir, 'res')
        if (res.exists()) res.eachFileRecurse(FileType.FILES) { f ->
            if (!f.name.endsWith('.xml')) return
            def s = f.text
            def t = s.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                     .replaceAll(/\s*<attr name="android:lStar"\s*\/>/, '')
                     .replaceAll(/\s+android:lStar="[^"]*"/, '')
            if (t != s) f.text = t
        }
    }
    def libs = new File(jars, 'libs')
    if (libs.exists()) { // classes.jar plus libs/*.jar, merged into one folder
        def merged = new File(dir, 'classes')
        if (!merged.exists()) ([new File(jars, 'classes.jar')] + libs.listFiles().toList()).each { unzip(it, merged) { true } }
        a.file = merged
    } else {
        a.file = new File(jars, 'classes.jar')
    }
    a.artifactHandler = onClasspath
    if (new File(dir, 'res').exists()) resDirs << new File(dir, 'res')
    def rTxt = new File(dir, 'R.txt')
    if (rTxt.exists() && rTxt.length() > 0) extraPackages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
}

// 2. aapt: resources.ap_ for Robolectric and R.java for the app and every library; then javac over the R files.
def assets = new File(base, 'src/main/assets')
def inputs = [manifest, new File(base, 'pom.xml'), new File(base, 'android.groovy')] + ([assets] + resDirs).findAll { it.exists() }.collectMany { d -> def l = [d]; d.eachFileRecurse(FileType.ANY) { l << it }; l }
if (!apk.exists() || !new File(classes, pkg.replace('.', '/') + '/R.class').exists() || inputs.any { it.lastModified() > apk.lastModified() }) {
    def gen = new File(target, 'generated-sources/r')
    gen.deleteDir()
    gen.mkdirs()
    def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', manifest.path, '-I', '/usr/share/android-framework-res/framework-res.apk',
               '-J', gen.path, '-F', apk.path, '--custom-package', pkg,
               '--extra-packages', extraPackages.join(':'), '--min-sdk-version', '24', '--target-sdk-version', '35']
    resDirs.each { cmd += ['-S', it.path] }
    // Robolectric reads assets from resources.ap_ (android_merged_assets alone did not serve them)
    if (assets.exists()) cmd += ['-A', assets.path]
    def p = cmd.execute()
    def err = new StringBuffer()
    p.consumeProcessErrorStream(err)
    p.inputStream.text
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed:\n$err")
    def rFiles = []
    gen.eachFileRecurse(FileType.FILES) { f ->
        rFiles << f.path
        // androidx.core reads this field; with android:lStar dropped, it takes the index of the app attribute lStar
        def m = f.text =~ /public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);/
        if (m.find()) f.text = f.text.replaceFirst(/(\s*)(public static (final )?int ColorStateListItem_lStar\s*=)/, "\$1public static final int ColorStateListItem_android_lStar = ${m.group(2)};\$1\$2")
    }
    classes.mkdirs()
    if (ToolProvider.systemJavaCompiler.run(null, null, null, (['-d', classes.path, '--release', '17', '-nowarn', '-proc:none'] + rFiles) as String[]) != 0)
        throw new IllegalStateException('javac failed on the R classes')
}

// 3. Robolectric finds the manifest, resources and assets through this file on the test class path.
def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${pkg}
android_merged_assets=${assets.absolutePath}
"""

// 4. kapt sees every source but the committed *_KeyModule_ProvideFactory, which Dagger would write again.
def kaptSrc = new File(project.properties['kapt.src'])
kaptSrc.deleteDir()
new File(base, 'src/main/java').eachFileRecurse(FileType.FILES) { f ->
    if (f.name.endsWith('_KeyModule_ProvideFactory.java')) return
    def copy = new File(kaptSrc, base.toPath().resolve('src/main/java').relativize(f.toPath()).toString())
    copy.parentFile.mkdirs()
    copy.bytes = f.bytes
}
