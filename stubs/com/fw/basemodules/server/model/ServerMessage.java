// Stand-in for the maker's server push message (com.fw.basemodules.server.model.ServerMessage):
// plain, the server sends none in this build.
package com.fw.basemodules.server.model;

public class ServerMessage {
}
