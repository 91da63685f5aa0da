// Stand-in of the ProtocolLib plugin (see README): the client packets the stand-in server sends.
package com.comphenix.protocol;

/**
 * ProtocolLib nests packet types, such as Play.Client.TAB_COMPLETE.
 */
public enum PacketType {
    TAB_COMPLETE
}
