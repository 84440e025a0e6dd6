/*
 * Starts an embedded Jetty server that serves a RESTEasy dispatcher on a port taken from the
 * command line, blocking until the server stops. Arguments are parsed first, then a servlet
 * context is built, and the dispatcher servlet is bound to the REST application class by name
 * before Jetty starts.
 */
package jdsu.vts.standalonetcpcontroller.app;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.jboss.resteasy.plugins.server.servlet.HttpServletDispatcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class App {
    public static void printHelp() {
        System.out.println("Usage: java -jar /opt/qt/bin/TCPController.jar [--help] [--port <port>]");
    }

    public static void main(String[] args) throws Exception {
        final Logger logger = LoggerFactory.getLogger(App.class);

        int jettyPort = 28080;

        // Only "--port <n>" is accepted; any other argument, or "--port" with no value after it,
        // prints usage and exits with status 1. A non-numeric value makes parseInt throw, ending
        // main.
        for(int i = 0; i < args.length; ++i) {
            if (args[i].equals("--port")) {
                if (i + 1 < args.length) {
                    i++;
                    jettyPort = Integer.parseInt(args[i]);
                } else {
                    printHelp();
                    System.exit(1);
                }
            } else {
                printHelp();
                System.exit(1);
            }
        }

        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/truespeed/tcpcontroller/");
        context.setInitParameter("resteasy.servlet.mapping.prefix", "rest");

        Server jettyServer = new Server(jettyPort);
        jettyServer.setHandler(context);

        ServletHolder restEasyServletHolder = new ServletHolder(new HttpServletDispatcher());
        // A positive init order loads the dispatcher when Jetty starts rather than on the first
        // request.
        restEasyServletHolder.setInitOrder(1);
        restEasyServletHolder.setInitParameter("javax.ws.rs.Application", "jdsu.vts.standalonetcpcontroller.rest.application.TCPController_RESTApplication");
        context.addServlet(restEasyServletHolder, "/rest/*");

        try {
            logger.info("Starting jetty...");
            jettyServer.start();
            logger.info("Standalone TCP controller ready for use on port: {}", jettyPort);
            jettyServer.join();
        } catch (Exception e) {
            logger.error("jettyServer Start Failed: " + e);
        } finally {
            jettyServer.stop();
            jettyServer.destroy();
        }
    }
}
