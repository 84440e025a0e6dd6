// Stand-in for the VTS engine's version resource: it only lists the API versions served here.
package torlanix.vts.engine.rest;

import java.util.Arrays;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("version")
public class TCPControllerApiVersion {
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public List<String> getVersions() {
        return Arrays.asList("v1", "v2");
    }
}
