/*
 * Supplies the REST runtime with the resources and JSON provider it serves, loaded by class name
 * from the launcher's servlet setup. One instance of each resource is built in the constructor and
 * reused for every request, while Jackson is registered by class.
 */
package jdsu.vts.standalonetcpcontroller.rest.application;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

import torlanix.vts.engine.rest.TCPControllerApiVersion;
import torlanix.vts.engine.rest.V1_TCPControllerResource;
import torlanix.vts.engine.rest.V2_TCPControllerResource;

@ApplicationPath("/*")
public class TCPController_RESTApplication extends Application {
    private Set<Object> singletons = new HashSet<Object>();
    private Set<Class<?>> classes = new HashSet<Class<?>>();

    /**
     * Constructor for TCPController_RESTApplication which will bind the
     * controller and version resources.
     */
    public TCPController_RESTApplication() {
        // These instances are shared across all requests, so any state they hold is shared too.
        super();
        singletons.add(new V1_TCPControllerResource());
        singletons.add(new V2_TCPControllerResource());
        singletons.add(new TCPControllerApiVersion());
    }

    /* Pojo JSON mapping */
    public Set<Class<?>> getClasses() {
        /* Add and map the Pojo JSON */
        classes.add(JacksonJsonProvider.class);

        return classes;
    }

    public Set<Object> getSingletons() {
        return singletons;
    }
}
