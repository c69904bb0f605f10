/*
 * A plain holder: the constructor copies every argument, and only password, protocol, ping and
 * pingIcon can change later. ServerGroupAdapter uses id both as the row's view id and as the child
 * id.
 */
package model;

import bbv.avdev.bbvpn.R;

/**
 * One entry of the server table. country is the group name and flagResId its icon.
 */
public final class VpnServer {
    public final int id;
    public final String country;
    public final String fileName;
    public final int flagResId;
    public final String comment;
    public String password;
    public final String name;
    /** 0 never offered, 1 free, 2 subscribers only. */
    public final int accessType;
    public final String ip;
    public final String udpPort;
    public final String tcpPort;
    public String protocol;
    /** Last measured latency in ms; 10000 when unreachable. */
    public float ping = 10000.0f;
    /**
     * Until a ping round measures the server, it reads as unreachable, and ServerGroupAdapter
     * shows this icon only while AppState.pingsMeasured is true.
     */
    public int pingIcon = R.drawable.ping_level_1;

    public VpnServer(int id, String country, String fileName, int flagResId, String comment, String password,
            String name, int accessType, String ip, String udpPort, String tcpPort, String protocol) {
        this.id = id;
        this.country = country;
        this.fileName = fileName;
        this.flagResId = flagResId;
        this.comment = comment;
        this.password = password;
        this.name = name;
        this.accessType = accessType;
        this.ip = ip;
        this.udpPort = udpPort;
        this.tcpPort = tcpPort;
        this.protocol = protocol;
    }
}
