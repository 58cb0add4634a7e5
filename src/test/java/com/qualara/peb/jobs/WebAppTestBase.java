/*
 * Runs the web application in embedded Jetty for the tests. The server is started on the first
 * startServer call and stays up for the rest of the JVM. Each test calls writeJobs before request,
 * because writeJobs sets the system property that gives the service address. captureLog attaches a
 * collecting handler to a logger, and releaseLoggers undoes that after each test. request and body
 * drive /executejob over plain HttpURLConnection.
 */
package com.qualara.peb.jobs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts this web application once, in embedded Jetty on a free localhost port, for all test
 * classes; each test writes its own jobs file for the stand-in process service.
 */
public abstract class WebAppTestBase {
    /**
     * The base URL includes this context path, so request only appends /executejob.
     */
    protected static final String CONTEXT = "/jobs";
    /**
     * This stays null until the first startServer. Being static, it shows every later test class
     * that the server is already running.
     */
    protected static String c_baseURL;
    /**
     * These are the loggers this test changed through captureLog; releaseLoggers restores them.
     */
    private final List<Logger> i_loggers = new ArrayList<Logger>();

    /**
     * JUnit gives each test a new folder and deletes it afterwards, so jobs files never leak
     * between tests.
     */
    @Rule
    public TemporaryFolder i_folder = new TemporaryFolder();

    @BeforeClass
    public static synchronized void startServer() throws Exception {
        if (c_baseURL == null) {
            // Port 0 lets the system pick a free port, which is read back after start.
            Server server = new Server(new InetSocketAddress("localhost", 0));
            // The path is relative to the working directory, so tests must run from the project
            // root.
            WebAppContext context = new WebAppContext("src/main/webapp", CONTEXT);
            // Classes are looked up on the test class path first, where the stubs and the pebjob
            // bundle live.
            context.setParentLoaderPriority(true);
            // Registers Jasper's initializer so that the webapp's JSPs can be compiled and served.
            context.setAttribute("org.eclipse.jetty.containerInitializers",
                    Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
            context.addBean(new ServletContainerInitializersStarter(context), true);
            server.setHandler(context);
            server.start();
            c_baseURL = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + CONTEXT;
        }
    }

    @After
    public void releaseLoggers() {
        for (Logger logger : i_loggers) {
            // Removes every handler on the logger, not only those added by captureLog.
            for (Handler handler : logger.getHandlers()) {
                logger.removeHandler(handler);
            }
            // A null level makes the logger inherit its parent's level again.
            logger.setLevel(null);
        }
    }

    protected void writeJobs(String jobs) throws IOException {
        // Later calls in one test overwrite the same file.
        File file = new File(i_folder.getRoot(), "prms/ProcessManagement");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), jobs.getBytes("UTF-8"));
        // For an existing directory, toURI ends with '/', so names resolve inside the temporary
        // folder.
        System.setProperty("qualara.services.url", i_folder.getRoot().toURI().toString());
    }

    /** The messages logged under the given logger name from now on, at the given level. */
    protected List<String> captureLog(String loggerName, Level level) {
        // Synchronized because server threads publish records while the test thread reads the
        // list.
        final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
        Logger logger = Logger.getLogger(loggerName);
        logger.setLevel(level);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                messages.add(record.getMessage());
            }
            public void flush() {
            }
            public void close() {
            }
        });
        i_loggers.add(logger);
        return messages;
    }

    /** Requests /executejob with the given query and, for a POST, form body; redirects are not followed. */
    protected HttpURLConnection request(String query, String formBody, String... headers) throws IOException {
        // The query is used as given; callers must encode its values, for example with encode.
        HttpURLConnection connection = (HttpURLConnection) new URL(c_baseURL + "/executejob?" + query).openConnection();
        connection.setInstanceFollowRedirects(false);
        // Headers come as name, value pairs. An odd count would overrun the array.
        for (int i = 0; i < headers.length; i += 2) {
            connection.setRequestProperty(headers[i], headers[i + 1]);
        }
        if (formBody != null) {
            // Writing output switches HttpURLConnection from GET to POST.
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(formBody.getBytes("UTF-8"));
            out.close();
        }
        return connection;
    }

    protected static String body(HttpURLConnection connection) throws IOException {
        // getInputStream throws IOException for error status codes, so a failing status fails the
        // test here.
        InputStream in = connection.getInputStream();
        try {
            // The delimiter \A matches only at the start of input, so next returns the whole body.
            // An empty body would throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    protected static String encode(String value) throws IOException {
        // Form encoding, as in query strings, so a '#' in a job URI becomes %23 instead of
        // starting a fragment.
        return URLEncoder.encode(value, "UTF-8");
    }
}
