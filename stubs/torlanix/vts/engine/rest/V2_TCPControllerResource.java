// Stand-in for the VTS engine's v2 controller resource: the v1 stand-in under v2, runs no TCP test.
package torlanix.vts.engine.rest;

import javax.ws.rs.Path;

@Path("v2")
public class V2_TCPControllerResource extends V1_TCPControllerResource {
}
