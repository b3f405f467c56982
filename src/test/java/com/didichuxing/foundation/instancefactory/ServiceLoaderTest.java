/*
 * Checks the service lookup layer: ServiceLoader.load returns the implementations of an interface
 * in priority order, every other entry point (InstanceFactory, the spi and service packages'
 * loaders, ReflectTool) finds the same first implementation, and an interface with nothing
 * registered yields null and an empty iterator. The last test ties ServiceTable.ENTRIES to the
 * sources: it scans src/main/java for registration annotations, builds "implementation -> service"
 * pairs from each annotation's class references, and requires every pair to be in the table. That
 * path is relative to the working directory, so the test expects to run from the module root.
 */
package com.didichuxing.foundation.instancefactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.peltelin.driver.sdk.DriverLoginApplicationLifecycleListener;
import com.peltelin.driver.sdk.ExtendedApplicationLifecycleListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class ServiceLoaderTest {

    /**
     * Maps each loaded instance to its class, so order and membership can be compared without
     * relying on instance equality.
     */
    private static List<Class<?>> classesOf(Iterable<?> instances) {
        List<Class<?>> classes = new ArrayList<>();
        for (Object instance : instances) {
            classes.add(instance.getClass());
        }
        return classes;
    }

    @Test
    public void listenersComeInPriorityOrderAndAbsentOnesAreSkipped() {
        // The hybrid listener is registered too but is not in the build yet.
        List<Class<?>> found = classesOf(ServiceLoader.load(ApplicationLifecycleListener.class));

        int login = found.indexOf(DriverLoginApplicationLifecycleListener.class);
        int extended = found.indexOf(ExtendedApplicationLifecycleListener.class);
        // indexOf gives -1 for a class not found; login >= 0 rules that out for login, and
        // extended > login then rules it out for extended too.
        assertTrue(login >= 0 && extended > login);
        assertEquals(ExtendedApplicationLifecycleListener.class, found.get(found.size() - 1));
    }

    @Test
    public void everyCallFormFindsTheSameService() {
        // get() gives the first, highest-priority implementation; each later form must return an
        // instance of the same class.
        Class<?> first = ServiceLoader.load(ApplicationLifecycleListener.class).get().getClass();

        assertEquals(first, InstanceFactory.load(ApplicationLifecycleListener.class).get().getClass());
        assertEquals(first, InstanceFactory.get(ApplicationLifecycleListener.class).get().getClass());
        assertEquals(first, new ServiceLoader<>(ApplicationLifecycleListener.class, null).get().getClass());
        assertEquals(first, com.didichuxing.foundation.spi.ServiceLoader.load(ApplicationLifecycleListener.class).get().getClass());
        assertEquals(first, com.didichuxing.foundation.service.InstanceFactory.create(ApplicationLifecycleListener.class).getInstance().getClass());
        assertEquals(classesOf(ServiceLoader.load(ApplicationLifecycleListener.class)),
                classesOf(com.didichuxing.foundation.service.ReflectTool.load(ApplicationLifecycleListener.class)));
    }

    @Test
    public void serviceWithoutImplementationGivesNothing() {
        // Runnable serves as an interface with nothing registered for it.
        ServiceLoader<Runnable> loader = ServiceLoader.load(Runnable.class);

        assertNull(loader.get());
        assertFalse(loader.iterator().hasNext());
    }

    /**
     * Every class the sources register with an annotation, in the build or not, has its entry.
     */
    @Test
    public void everyAnnotatedClassIsInTheTable() throws IOException {
        Set<String> table = new HashSet<>();
        for (Object[] entry : ServiceTable.ENTRIES) {
            // entry[0] is read as the service and entry[1] as the implementation, joined as "impl
            // -> service" so each pair is a single string.
            table.add(entry[1] + " -> " + entry[0]);
        }
        // Matches a registration annotation, optionally package-qualified, its argument list up to
        // the first closing parenthesis (group 2) and the class or Kotlin object declared after
        // any modifiers (group 3); for example @ServiceProvider(Foo.class) public class Bar gives
        // group 2 "Foo.class" and group 3 "Bar".
        Pattern annotation = Pattern.compile(
                "@(?:[\\w.]+\\.)?(ServiceProvider|ServiceImpl|InstanceFactory\\.Instance|InstanceFactory\\.Register|Instance|Implementation)"
                        + "\\s*\\(([^)]*)\\)\\s*(?:public\\s+|final\\s+|abstract\\s+|open\\s+)*(?:class|object)\\s+(\\w+)");
        // The lazy match takes the name before ::class (Kotlin) or .class (Java); one argument
        // list can name several services, each found in turn.
        Pattern classRef = Pattern.compile("([\\w.]+?)(?:::class|\\.class)");
        List<String> missing = new ArrayList<>();
        int seen = 0;
        Path root = Paths.get("src/main/java");
        try (Stream<Path> files = Files.walk(root)) {
            // Java and Kotlin sources are both scanned; try-with-resources closes the stream
            // Files.walk opens.
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt"))::iterator) {
                String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                Matcher m = annotation.matcher(text);
                while (m.find()) {
                    // The implementation's name is the file's package plus the declared name.
                    String impl = packageOf(text) + "." + m.group(3);
                    Matcher ref = classRef.matcher(m.group(2));
                    while (ref.find()) {
                        // seen counts every annotation-to-service pair, found in the table or not.
                        String service = qualify(ref.group(1), text);
                        seen++;
                        if (!table.contains(impl + " -> " + service)) {
                            missing.add(impl + " -> " + service);
                        }
                    }
                }
            }
        }
        // Comparing with an empty list prints every missing pair when it fails; the count below
        // then checks that the table holds exactly six entries beyond the pairs seen.
        assertEquals(new ArrayList<String>(), missing);
        // Three entries come from generated factories alone (hybrid listener, audio recorder,
        // face service), two name stand-ins in stubs/ (the message bus, the share SDK's provider),
        // one a class registered by DRouter's annotation (the WeChat mini-program handler).
        assertEquals(ServiceTable.ENTRIES.length - 6, seen);
    }

    private static String packageOf(String text) {
        Matcher m = Pattern.compile("^package\\s+([\\w.]+)", Pattern.MULTILINE).matcher(text);
        // A file without a package line yields an empty package.
        return m.find() ? m.group(1) : "";
    }

    private static String qualify(String name, String text) {
        // A dotted name is taken as already qualified.
        if (name.contains(".")) {
            return name;
        }
        // Otherwise looks for a single-class import ending in that name, and failing that places
        // the class in the file's own package; for example Foo with import a.b.Foo gives a.b.Foo,
        // and without it, in package c, gives c.Foo.
        Matcher m = Pattern.compile("^import\\s+([\\w.]+\\." + name + ")\\s*;?\\s*$", Pattern.MULTILINE).matcher(text);
        return m.find() ? m.group(1) : packageOf(text) + "." + name;
    }
}
