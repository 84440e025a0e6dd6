// Stand-in for the VTS engine's v1 controller resource: it keeps settings and runs no TCP test.
package torlanix.vts.engine.rest;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("v1")
public class V1_TCPControllerResource {
    private final Map<String, JsonNode> settings = new ConcurrentHashMap<String, JsonNode>();

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Map<String, JsonNode> getSettings() {
        return settings;
    }

    @PUT
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Map<String, JsonNode> putSettings(Map<String, JsonNode> changes) {
        settings.putAll(changes);
        return settings;
    }
}
