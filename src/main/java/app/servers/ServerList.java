/*
 * Keeps a fixed table of server entries in one shared static list, with lookups over that list and
 * a TCP connect-time probe. The list fills lazily. findById and findByIp call populateServers when
 * the list is empty, and populateServers returns at once if anything is already there, so the 180
 * hard-coded rows are added once unless something empties the list. Both lookups are linear scans
 * that cast each element to model.VpnServer and return the first match or null. pingLatency does
 * not touch the list and works on any host string. selected is shared state that this class
 * declares but never assigns.
 */
package app.servers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * Declared abstract and holding only static members, so it is never instantiated and serves as a
 * holder. Every caller reads and writes the same servers list and the same selected slot.
 */
public abstract class ServerList {
    /**
     * A raw ArrayList shared by the whole process. The final modifier fixes the reference, not the
     * contents. Every reader casts elements to model.VpnServer, so adding any other type makes
     * findById and findByIp throw ClassCastException when the scan reaches it. Emptying the list
     * lets the next lookup refill it through populateServers.
     */
    public static final ArrayList servers = new ArrayList();
    /**
     * Starts null and is never written in this class, so readers must expect null until some
     * caller assigns an entry.
     */
    public static model.VpnServer selected = null;

    /**
     * Returns the first entry whose id field equals the argument, or null. The argument is
     * compared with the id field, not used as a list position, so the result does not depend on
     * where an entry sits in the list.
     */
    public static model.VpnServer findById(int index) {
        // A negative argument returns null before the lazy fill. A call such as findById(-1)
        // therefore never triggers populateServers.
        if (index < 0) return null;
        // Fills the list on first use. populateServers adds nothing when the list is already
        // non-empty, so this check only avoids the call.
        if (servers.size() == 0) {
            populateServers();
        }
        // Linear scan, at most 180 comparisons per call with the current table. size() is re-read
        // on each pass, so the bound follows the list if it changes.
        for (int i = 0; i < servers.size(); i++) {
            // The unchecked cast is where a foreign element in the raw list would fail with
            // ClassCastException.
            model.VpnServer server = (model.VpnServer) servers.get(i);
            // The first match wins. If two entries ever shared an id, the later ones could not be
            // reached through this method.
            if (server.id == index) return server;
        }
        // Reached for any id not present in the list, including every id when the list holds no
        // entries.
        return null;
    }

    /**
     * Returns the first entry whose ip field equals the argument as an exact, case-sensitive
     * String.equals match, with no trimming or address normalisation, or null. Like findById, it
     * fills the list first when the list is empty.
     */
    public static model.VpnServer findByIp(String ip) {
        if (servers.size() == 0) {
            populateServers();
        }
        // Scans in table order, so the lowest list position wins if an address ever appears twice.
        for (int i = 0; i < servers.size(); i++) {
            model.VpnServer server = (model.VpnServer) servers.get(i);
            // equals is called on the argument, so a null ip throws NullPointerException as soon
            // as there is an entry to compare. A null server.ip simply fails to match. Because the
            // comparison is on text, another spelling of the same address, such as zero-padded
            // octets, is not found.
            if (ip.equals(server.ip)) return server;
        }
        return null;
    }

    // TCP connect time to port 443 in milliseconds, or 10000 when the connection fails.
    public static float pingLatency(String ip) {
        // Declared before the try so the finally block can reach it. It stays null only if the
        // Socket constructor itself throws.
        Socket soc = null;
        try {
            // Creates an unconnected socket. The address and timeout are given to connect below,
            // so the connect timeout is under this method's control.
            soc = new Socket();
            // The clock starts before the InetSocketAddress is built, so when ip is a host name
            // its resolution time falls inside the measurement. System.nanoTime is monotonic, so
            // wall-clock adjustments cannot make the elapsed time negative.
            long start = System.nanoTime();
            // The connect phase is capped at 2000 ms. A slower handshake raises
            // SocketTimeoutException, and a refused, unreachable or unresolvable target raises
            // another IOException. For a literal address, every measured success therefore stays
            // near or below two seconds, well under the 10000 returned on failure.
            soc.connect(new InetSocketAddress(ip, 443), 2000);
            // Read straight after connect returns, so the close that follows is not counted in the
            // measured time.
            long end = System.nanoTime();
            // Closes on the success path before returning. The finally block calls close again,
            // which has no effect on a Socket that is already closed.
            soc.close();
            // The long difference is divided before the float cast, so the sub-millisecond part is
            // truncated, not rounded. For example, 1,999,999 ns gives 1.0 and 999,999 ns gives
            // 0.0, so a very close host can report zero.
            return (float) ((end - start) / 1000000);
        } catch (SocketTimeoutException ste) {
            // SocketTimeoutException is a subclass of IOException, so this branch returns the same
            // 10000 as the general handler below. It only gives the timeout case its own branch in
            // the source.
            return 10000.0F;
        } catch (IOException ioe) {
            // Covers refused connections, unreachable networks and unknown hosts. Unchecked
            // exceptions, such as one raised while building the address, are not caught here and
            // reach the caller.
            return 10000.0F;
        } finally {
            // Runs on every exit, including the returns in the catch blocks, so the socket is
            // closed even when connect fails partway.
            if (soc != null) {
                try {
                    // An IOException from this second close is swallowed, so it cannot replace the
                    // value already chosen by the try or catch block.
                    soc.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Fills the shared list with a fixed table of 180 rows in one pass. Each add passes an
     * explicit position equal to the number of rows already added. This works only because the
     * list starts empty and the rows run in order: ArrayList.add at an index greater than size
     * throws IndexOutOfBoundsException. Inserting or reordering rows therefore means renumbering
     * the following ones, and a new row goes at the end with the next number, 180.
     */
    public static void populateServers() {
        // Guard that makes repeat calls do nothing. Any existing content, even one foreign
        // element, stops the fill, so the table is never appended twice, and it is also never
        // merged into a partly filled list.
        if (0 < servers.size()) return;
        // Every row passes arguments in this order: a number equal to its list position, a country
        // name, a file name, a numeric constant shared by all rows of one country, null, the
        // string p1, a city, one of 0, 1 or 2, an address, two port strings and a protocol string.
        // Rows are sorted by country, ignoring case, and then by city.
        servers.add(0, new model.VpnServer(0, "Albania", "albania-pq-01-p.ovpn", 2131230855, null, "p1", "Tirana", 0, "203.0.113.1", "443", "443", "udp"));
        servers.add(1, new model.VpnServer(1, "Argentina", "arg-ish-01-p.ovpn", 2131230856, null, "p1", "Buenos Aires", 0, "203.0.113.2", "443", "443", "udp"));
        servers.add(2, new model.VpnServer(2, "Armenia", "armenia-gcore-02-p.ovpn", 2131230857, null, "p1", "Yerevan", 0, "203.0.113.3", "443", "443", "udp"));
        servers.add(3, new model.VpnServer(3, "Australia", "australia-pq-02-p.ovpn", 2131230858, null, "p1", "Canberra", 0, "203.0.113.4", "443", "443", "udp"));
        // Same country and shared constant as the row before, but a different city, file name,
        // address and number. Within a country only those fields vary, so the number and the
        // address stay unique while the country repeats.
        servers.add(4, new model.VpnServer(4, "Australia", "australia-uh-01-p.ovpn", 2131230858, null, "p1", "Sydney", 0, "203.0.113.5", "443", "443", "udp"));
        servers.add(5, new model.VpnServer(5, "Austria", "austria-ish-01-p.ovpn", 2131230859, null, "p1", "Vienna", 2, "203.0.113.6", "443", "443", "udp"));
        servers.add(6, new model.VpnServer(6, "Azerbaijan", "azerb-gcore-01-p.ovpn", 2131230862, null, "p1", "Baku", 0, "203.0.113.7", "443", "443", "udp"));
        servers.add(7, new model.VpnServer(7, "Bahrain", "bahr-hz-01-p.ovpn", 2131230863, null, "p1", "Manama", 0, "203.0.113.8", "443", "443", "udp"));
        servers.add(8, new model.VpnServer(8, "Bangladesh", "bang-ln-07-p.ovpn", 2131230864, null, "p1", "Dhaka", 0, "203.0.113.9", "443", "443", "udp"));
        servers.add(9, new model.VpnServer(9, "Belgium", "belgium-pq-01-p.ovpn", 2131230866, null, "p1", "Brussels", 0, "203.0.113.10", "443", "443", "udp"));
        servers.add(10, new model.VpnServer(10, "Brazil", "brazil-pq-01-p.ovpn", 2131230871, null, "p1", "Sao Paulo", 0, "203.0.113.11", "443", "443", "udp"));
        servers.add(11, new model.VpnServer(11, "Bulgaria", "bulgaria-itldc-01-p.ovpn", 2131230880, null, "p1", "Sofia", 2, "203.0.113.12", "443", "443", "udp"));
        servers.add(12, new model.VpnServer(12, "Cambodia", "camb-vh-02-p.ovpn", 2131230882, null, "p1", "Phnom Penh", 0, "203.0.113.13", "443", "443", "udp"));
        // The three Canada rows carry 2 in the eighth argument, as do many European rows, so that
        // value is not limited to one region in this table.
        servers.add(13, new model.VpnServer(13, "Canada", "canada-ovh-11-p.ovpn", 2131230883, null, "p1", "Beauharnois", 2, "203.0.113.14", "443", "443", "udp"));
        servers.add(14, new model.VpnServer(14, "Canada", "canada-ish-01-p.ovpn", 2131230883, null, "p1", "Montreal", 2, "203.0.113.15", "443", "443", "udp"));
        servers.add(15, new model.VpnServer(15, "Canada", "canada-pq-01-p.ovpn", 2131230883, null, "p1", "Toronto", 2, "203.0.113.16", "443", "443", "udp"));
        servers.add(16, new model.VpnServer(16, "Chile", "chile-pq-01-p.ovpn", 2131230886, null, "p1", "Santiago", 0, "203.0.113.17", "443", "443", "udp"));
        servers.add(17, new model.VpnServer(17, "Colombia", "colombia-ish-01-p.ovpn", 2131230887, null, "p1", "Bogota", 0, "203.0.113.18", "443", "443", "udp"));
        servers.add(18, new model.VpnServer(18, "Croatia", "croatia-pq-01-p.ovpn", 2131230908, null, "p1", "Zagreb", 0, "203.0.113.19", "443", "443", "udp"));
        servers.add(19, new model.VpnServer(19, "Cyprus", "cyprus-hz-01-p.ovpn", 2131230909, null, "p1", "Limassol", 2, "203.0.113.20", "443", "443", "udp"));
        // Both country and city repeat the previous row. Only the number, file name and address
        // set this row apart, so neither country nor city can serve as a unique key.
        servers.add(20, new model.VpnServer(20, "Cyprus", "cyprus-bv-07-p.ovpn", 2131230909, null, "p1", "Limassol", 2, "203.0.113.21", "443", "443", "udp"));
        servers.add(21, new model.VpnServer(21, "Czech Republic", "czech-pq-01-p.ovpn", 2131230910, null, "p1", "Prague", 2, "203.0.113.22", "443", "443", "udp"));
        servers.add(22, new model.VpnServer(22, "Denmark", "denmark-ish-01-p.ovpn", 2131230911, null, "p1", "Copenhagen", 0, "203.0.113.23", "443", "443", "udp"));
        servers.add(23, new model.VpnServer(23, "Ecuador", "ecuador-hsp-01-p.ovpn", 2131230917, null, "p1", "Guayas", 0, "203.0.113.24", "443", "443", "udp"));
        // One of two rows whose first port string is empty and whose protocol is tcp; the other is
        // Tunisia. Code that reads that port must cope with an empty string, since
        // Integer.parseInt("") throws NumberFormatException.
        servers.add(24, new model.VpnServer(24, "Egypt", "egypt-ln-01-p.ovpn", 2131230918, null, "p1", "Cairo", 0, "203.0.113.25", "", "443", "tcp"));
        servers.add(25, new model.VpnServer(25, "Estonia", "estonia-bv-01-p.ovpn", 2131230919, null, "p1", "Talinn", 2, "203.0.113.26", "443", "443", "udp"));
        servers.add(26, new model.VpnServer(26, "Finland", "finland-pq-01-p.ovpn", 2131230920, null, "p1", "Helsinki", 2, "203.0.113.27", "443", "443", "udp"));
        // Two rows share both Gravelines and France, and two more share Strasbourg, so picking a
        // row by location alone is ambiguous.
        servers.add(27, new model.VpnServer(27, "France", "france-ovh-14-p.ovpn", 2131230921, null, "p1", "Gravelines", 2, "203.0.113.28", "443", "443", "udp"));
        servers.add(28, new model.VpnServer(28, "France", "france-ovh-13-p.ovpn", 2131230921, null, "p1", "Gravelines", 2, "203.0.113.29", "443", "443", "udp"));
        servers.add(29, new model.VpnServer(29, "France", "france-pq-01-p.ovpn", 2131230921, null, "p1", "Paris", 2, "203.0.113.30", "443", "443", "udp"));
        servers.add(30, new model.VpnServer(30, "France", "france-gcore-02-p.ovpn", 2131230921, null, "p1", "Paris", 2, "203.0.113.31", "443", "443", "udp"));
        servers.add(31, new model.VpnServer(31, "France", "france-reg-01-p.ovpn", 2131230921, null, "p1", "Roubaix", 2, "203.0.113.32", "443", "443", "udp"));
        servers.add(32, new model.VpnServer(32, "France", "france-ovh-15-p.ovpn", 2131230921, null, "p1", "Strasbourg", 2, "203.0.113.33", "443", "443", "udp"));
        servers.add(33, new model.VpnServer(33, "France", "france-ovh-11-p.ovpn", 2131230921, null, "p1", "Strasbourg", 2, "203.0.113.34", "443", "443", "udp"));
        servers.add(34, new model.VpnServer(34, "Georgia", "georgia-geo-01-p.ovpn", 2131230923, null, "p1", "Tbilisi", 0, "203.0.113.35", "443", "443", "udp"));
        servers.add(35, new model.VpnServer(35, "Germany", "germany-ionos-04-p.ovpn", 2131230924, null, "p1", "Berlin", 2, "203.0.113.36", "443", "443", "udp"));
        servers.add(36, new model.VpnServer(36, "Germany", "germany-itldc-01-p.ovpn", 2131230924, null, "p1", "Dusseldorf", 2, "203.0.113.37", "443", "443", "udp"));
        servers.add(37, new model.VpnServer(37, "Germany", "germany-hz-02-p.ovpn", 2131230924, null, "p1", "Dusseldorf", 2, "203.0.113.38", "443", "443", "udp"));
        servers.add(38, new model.VpnServer(38, "Germany", "germany-pq-02-p.ovpn", 2131230924, null, "p1", "Frankfurt", 2, "203.0.113.39", "443", "443", "udp"));
        servers.add(39, new model.VpnServer(39, "Germany", "germany-bv-01-p.ovpn", 2131230924, null, "p1", "Frankfurt", 2, "203.0.113.40", "443", "443", "udp"));
        servers.add(40, new model.VpnServer(40, "Germany", "germany-onevps-06-p.ovpn", 2131230924, null, "p1", "Frankfurt", 2, "203.0.113.41", "443", "443", "udp"));
        servers.add(41, new model.VpnServer(41, "Germany", "germany-ionos-02-p.ovpn", 2131230924, null, "p1", "Karlsruhe", 2, "203.0.113.42", "443", "443", "udp"));
        servers.add(42, new model.VpnServer(42, "Germany", "germany-ionos-01-p.ovpn", 2131230924, null, "p1", "Karlsruhe", 2, "203.0.113.43", "443", "443", "udp"));
        servers.add(43, new model.VpnServer(43, "Greece", "greece-pq-01-p.ovpn", 2131230930, null, "p1", "Athens", 0, "203.0.113.44", "443", "443", "udp"));
        servers.add(44, new model.VpnServer(44, "Hong Kong", "hk-pq-01-p.ovpn", 2131230933, null, "p1", "Hong Kong", 0, "203.0.113.45", "443", "443", "udp"));
        servers.add(45, new model.VpnServer(45, "Hong Kong", "hk-hostry-02-p.ovpn", 2131230933, null, "p1", "Hong Kong", 0, "203.0.113.46", "443", "443", "udp"));
        servers.add(46, new model.VpnServer(46, "Hong Kong", "hk-bv-03-p.ovpn", 2131230933, null, "p1", "Hong Kong", 0, "203.0.113.47", "443", "443", "udp"));
        servers.add(47, new model.VpnServer(47, "Hungary", "hungary-pq-01-p.ovpn", 2131230934, null, "p1", "Budapest", 2, "203.0.113.48", "443", "443", "udp"));
        servers.add(48, new model.VpnServer(48, "Iceland", "iceland-pq-01-p.ovpn", 2131230972, null, "p1", "Reykjavik", 0, "203.0.113.49", "443", "443", "udp"));
        servers.add(49, new model.VpnServer(49, "India", "india-pq-02-p.ovpn", 2131230973, null, "p1", "New Delhi", 0, "203.0.113.50", "443", "443", "udp"));
        servers.add(50, new model.VpnServer(50, "India", "india-pq-01-p.ovpn", 2131230973, null, "p1", "New Delhi", 0, "203.0.113.51", "443", "443", "udp"));
        servers.add(51, new model.VpnServer(51, "Indonesia", "indonesia-03-p.ovpn", 2131230974, null, "p1", "Jakarta", 0, "203.0.113.52", "443", "443", "udp"));
        servers.add(52, new model.VpnServer(52, "Indonesia", "indonesia-09-p.ovpn", 2131230974, null, "p1", "Jakarta", 0, "203.0.113.53", "443", "443", "udp"));
        servers.add(53, new model.VpnServer(53, "Indonesia", "indonesia-04-p.ovpn", 2131230974, null, "p1", "Jakarta", 0, "203.0.113.54", "443", "443", "udp"));
        servers.add(54, new model.VpnServer(54, "Indonesia", "indonesia-ish-01-p.ovpn", 2131230974, null, "p1", "Jakarta", 0, "203.0.113.55", "443", "443", "udp"));
        servers.add(55, new model.VpnServer(55, "Iraq", "iraq-reg-01-p.ovpn", 2131230975, null, "p1", "Erbil", 0, "203.0.113.56", "443", "443", "udp"));
        servers.add(56, new model.VpnServer(56, "Ireland", "ireland-ish-01-p.ovpn", 2131230976, null, "p1", "Dublin", 0, "203.0.113.57", "443", "443", "udp"));
        servers.add(57, new model.VpnServer(57, "Israel", "israel-hostry-01-p.ovpn", 2131230977, null, "p1", "Tel Aviv", 2, "203.0.113.58", "443", "443", "udp"));
        servers.add(58, new model.VpnServer(58, "Israel", "israel-bv-02-p.ovpn", 2131230977, null, "p1", "Tel Aviv", 2, "203.0.113.59", "443", "443", "udp"));
        servers.add(59, new model.VpnServer(59, "Italy", "italy-milan-01-p.ovpn", 2131230978, null, "p1", "Milan", 2, "203.0.113.60", "443", "443", "udp"));
        servers.add(60, new model.VpnServer(60, "Italy", "italy-gcore-01-p.ovpn", 2131230978, null, "p1", "Milan", 2, "203.0.113.61", "443", "443", "udp"));
        servers.add(61, new model.VpnServer(61, "Italy", "italy-bv-02-p.ovpn", 2131230978, null, "p1", "Palermo", 2, "203.0.113.62", "443", "443", "udp"));
        servers.add(62, new model.VpnServer(62, "Italy", "italy-pq-01-p.ovpn", 2131230978, null, "p1", "Rome", 2, "203.0.113.63", "443", "443", "udp"));
        servers.add(63, new model.VpnServer(63, "Japan", "japan-pq-01-p.ovpn", 2131230979, null, "p1", "Tokyo", 0, "203.0.113.64", "443", "443", "udp"));
        servers.add(64, new model.VpnServer(64, "Japan", "japan-pq-02-p.ovpn", 2131230979, null, "p1", "Tokyo", 0, "203.0.113.65", "443", "443", "udp"));
        servers.add(65, new model.VpnServer(65, "Japan", "japan-uh-01-p.ovpn", 2131230979, null, "p1", "Tokyo", 0, "203.0.113.66", "443", "443", "udp"));
        servers.add(66, new model.VpnServer(66, "Kazakhstan", "kazakhstan-pq-01-p.ovpn", 2131230980, null, "p1", "Almaty", 0, "203.0.113.67", "443", "443", "udp"));
        servers.add(67, new model.VpnServer(67, "Latvia", "latvia-itldc-01-p.ovpn", 2131230983, null, "p1", "Riga", 2, "203.0.113.68", "443", "443", "udp"));
        servers.add(68, new model.VpnServer(68, "Liechtenstein", "liecht-pq-01-p.ovpn", 2131230984, null, "p1", "Vaduz", 0, "203.0.113.69", "443", "443", "udp"));
        servers.add(69, new model.VpnServer(69, "Lithuania", "lithuania-pq-01-p.ovpn", 2131230985, null, "p1", "Vilnius", 0, "203.0.113.70", "443", "443", "udp"));
        servers.add(70, new model.VpnServer(70, "Luxembourg", "lux-gcore-03-p.ovpn", 2131230986, null, "p1", "Luxembourg", 0, "203.0.113.71", "443", "443", "udp"));
        // The four Malaysia rows use tcp while keeping both port strings at 443. Together with the
        // Egypt and Tunisia rows they are the only tcp rows; every other row uses udp.
        servers.add(71, new model.VpnServer(71, "Malaysia", "malaysia-sj-02-p.ovpn", 2131231000, null, "p1", "Kuala Lumpur", 0, "203.0.113.72", "443", "443", "tcp"));
        servers.add(72, new model.VpnServer(72, "Malaysia", "malaysia-pq-01-p.ovpn", 2131231000, null, "p1", "Kuala Lumpur", 0, "203.0.113.73", "443", "443", "tcp"));
        servers.add(73, new model.VpnServer(73, "Malaysia", "malaysia-pq-02-p.ovpn", 2131231000, null, "p1", "Kuala Lumpur", 0, "203.0.113.74", "443", "443", "tcp"));
        servers.add(74, new model.VpnServer(74, "Malaysia", "malaysia-uh-02-p.ovpn", 2131231000, null, "p1", "Kuala Lumpur", 0, "203.0.113.75", "443", "443", "tcp"));
        servers.add(75, new model.VpnServer(75, "Malta", "malta-geo-01-p.ovpn", 2131231001, null, "p1", "Valletta", 0, "203.0.113.76", "443", "443", "udp"));
        servers.add(76, new model.VpnServer(76, "Mexico", "mexico-uh-01-p.ovpn", 2131231012, null, "p1", "Queretaro", 0, "203.0.113.77", "443", "443", "udp"));
        servers.add(77, new model.VpnServer(77, "Mexico", "mexico-ish-01-p.ovpn", 2131231012, null, "p1", "Queretaro", 0, "203.0.113.78", "443", "443", "udp"));
        servers.add(78, new model.VpnServer(78, "Moldova", "moldova-pq-01-p.ovpn", 2131231013, null, "p1", "Chisinau", 0, "203.0.113.79", "443", "443", "udp"));
        // The eighth argument is 1 for every Netherlands, United Kingdom and USA row and for no
        // other country. Rows from several other countries carry 2, and the rest carry 0.
        servers.add(79, new model.VpnServer(79, "Netherlands", "neth-itldc-03-p.ovpn", 2131231053, null, "p1", "Amsterdam", 1, "203.0.113.80", "443", "443", "udp"));
        servers.add(80, new model.VpnServer(80, "Netherlands", "neth-bv-03-p.ovpn", 2131231053, null, "p1", "Amsterdam", 1, "203.0.113.81", "443", "443", "udp"));
        servers.add(81, new model.VpnServer(81, "Netherlands", "neth-ish-02-p.ovpn", 2131231053, null, "p1", "Amsterdam", 1, "203.0.113.82", "443", "443", "udp"));
        servers.add(82, new model.VpnServer(82, "Netherlands", "neth-ish-03-p.ovpn", 2131231053, null, "p1", "Amsterdam", 1, "203.0.113.83", "443", "443", "udp"));
        servers.add(83, new model.VpnServer(83, "Netherlands", "neth-itldc-02-p.ovpn", 2131231053, null, "p1", "Amsterdam", 1, "203.0.113.84", "443", "443", "udp"));
        servers.add(84, new model.VpnServer(84, "Netherlands", "neth-ish-01-p.ovpn", 2131231053, null, "p1", "Amsterdam", 1, "203.0.113.85", "443", "443", "udp"));
        servers.add(85, new model.VpnServer(85, "Netherlands", "neth-itldc-01-p.ovpn", 2131231053, null, "p1", "Amsterdam", 1, "203.0.113.86", "443", "443", "udp"));
        servers.add(86, new model.VpnServer(86, "Netherlands", "neth-pq-01-p.ovpn", 2131231053, null, "p1", "Drenthe", 1, "203.0.113.87", "443", "443", "udp"));
        servers.add(87, new model.VpnServer(87, "New Zealand", "new-zealand-pq-01-p.ovpn", 2131231054, null, "p1", "Wellington", 0, "203.0.113.88", "443", "443", "udp"));
        servers.add(88, new model.VpnServer(88, "Nigeria", "nigeria-sv-01-p.ovpn", 2131231055, null, "p1", "Lagos", 0, "203.0.113.89", "443", "443", "udp"));
        servers.add(89, new model.VpnServer(89, "North Macedonia", "macedonia-pq-01-p.ovpn", 2131231056, null, "p1", "Skopje", 0, "203.0.113.90", "443", "443", "udp"));
        servers.add(90, new model.VpnServer(90, "Norway", "norway-ish-01-p.ovpn", 2131231057, null, "p1", "Oslo", 0, "203.0.113.91", "443", "443", "udp"));
        servers.add(91, new model.VpnServer(91, "Pakistan", "pakistan-ln-01-p.ovpn", 2131231074, null, "p1", "Karachi", 0, "203.0.113.92", "443", "443", "udp"));
        servers.add(92, new model.VpnServer(92, "Peru", "peru-ish-01-p.ovpn", 2131231080, null, "p1", "Lima", 0, "203.0.113.93", "443", "443", "udp"));
        servers.add(93, new model.VpnServer(93, "Philippines", "phil-ln-01-p.ovpn", 2131231081, null, "p1", "Manila", 0, "203.0.113.94", "443", "443", "udp"));
        servers.add(94, new model.VpnServer(94, "Poland", "poland-itldc-01-p.ovpn", 2131231082, null, "p1", "Gdansk", 2, "203.0.113.95", "443", "443", "udp"));
        servers.add(95, new model.VpnServer(95, "Poland", "poland-bv-05-p.ovpn", 2131231082, null, "p1", "Warsaw", 2, "203.0.113.96", "443", "443", "udp"));
        servers.add(96, new model.VpnServer(96, "Portugal", "portugal-pq-01-p.ovpn", 2131231083, null, "p1", "Lisbon", 0, "203.0.113.97", "443", "443", "udp"));
        servers.add(97, new model.VpnServer(97, "Qatar", "qatar-ln-01-p.ovpn", 2131231086, null, "p1", "Doha", 0, "203.0.113.98", "443", "443", "udp"));
        servers.add(98, new model.VpnServer(98, "Romania", "romania-pq-01-p.ovpn", 2131231087, null, "p1", "Bucharest", 0, "203.0.113.99", "443", "443", "udp"));
        servers.add(99, new model.VpnServer(99, "Saudi Arabia", "sa-hz-01-p.ovpn", 2131231091, null, "p1", "Riyadh", 0, "203.0.113.100", "443", "443", "udp"));
        servers.add(100, new model.VpnServer(100, "Serbia", "serbia-pq-01-p.ovpn", 2131231094, null, "p1", "Belgrade", 0, "203.0.113.101", "443", "443", "udp"));
        servers.add(101, new model.VpnServer(101, "Singapore", "sing-itldc-01-p.ovpn", 2131231102, null, "p1", "Singapore", 0, "203.0.113.102", "443", "443", "udp"));
        servers.add(102, new model.VpnServer(102, "Singapore", "sing-hostry-01-p.ovpn", 2131231102, null, "p1", "Singapore", 0, "203.0.113.103", "443", "443", "udp"));
        servers.add(103, new model.VpnServer(103, "Singapore", "sing-uh-02-p.ovpn", 2131231102, null, "p1", "Singapore", 0, "203.0.113.104", "443", "443", "udp"));
        servers.add(104, new model.VpnServer(104, "Slovakia", "slovakia-pq-01-p.ovpn", 2131231103, null, "p1", "Bratislava", 0, "203.0.113.105", "443", "443", "udp"));
        servers.add(105, new model.VpnServer(105, "Slovenia", "slovenia-pq-02-p.ovpn", 2131231104, null, "p1", "Ljubljana", 0, "203.0.113.106", "443", "443", "udp"));
        servers.add(106, new model.VpnServer(106, "South Africa", "sa-uh-01-p.ovpn", 2131231105, null, "p1", "Johannesburg", 0, "203.0.113.107", "443", "443", "udp"));
        servers.add(107, new model.VpnServer(107, "South Korea", "sk-pq-01-p.ovpn", 2131230982, null, "p1", "Seoul", 0, "203.0.113.108", "443", "443", "udp"));
        servers.add(108, new model.VpnServer(108, "Spain", "spain-pq-01-p.ovpn", 2131231106, null, "p1", "Madrid", 2, "203.0.113.109", "443", "443", "udp"));
        servers.add(109, new model.VpnServer(109, "Spain", "spain-ionos-04-p.ovpn", 2131231106, null, "p1", "Madrid", 2, "203.0.113.110", "443", "443", "udp"));
        servers.add(110, new model.VpnServer(110, "Spain", "spain-ionos-05-p.ovpn", 2131231106, null, "p1", "Madrid", 2, "203.0.113.111", "443", "443", "udp"));
        servers.add(111, new model.VpnServer(111, "Spain", "spain-ionos-06-p.ovpn", 2131231106, null, "p1", "Madrid", 2, "203.0.113.112", "443", "443", "udp"));
        servers.add(112, new model.VpnServer(112, "Sweden", "sweden-geo-01-p.ovpn", 2131231113, null, "p1", "Stockholm", 2, "203.0.113.113", "443", "443", "udp"));
        servers.add(113, new model.VpnServer(113, "Switzerland", "swiss-itldc-01-p.ovpn", 2131231114, null, "p1", "Geneva", 2, "203.0.113.114", "443", "443", "udp"));
        servers.add(114, new model.VpnServer(114, "Switzerland", "swiss-ish-01-p.ovpn", 2131231114, null, "p1", "Zurich", 2, "203.0.113.115", "443", "443", "udp"));
        servers.add(115, new model.VpnServer(115, "Taiwan", "taiwan-ln-02-p.ovpn", 2131231115, null, "p1", "Taipei", 0, "203.0.113.116", "443", "443", "udp"));
        servers.add(116, new model.VpnServer(116, "Thailand", "thailand-081-p.ovpn", 2131231117, null, "p1", "Bangkok", 0, "203.0.113.117", "443", "443", "udp"));
        servers.add(117, new model.VpnServer(117, "Thailand", "thailand-06-p.ovpn", 2131231117, null, "p1", "Bangkok", 0, "203.0.113.118", "443", "443", "udp"));
        // The second row with an empty first port string and tcp, matching the Egypt row. Both
        // leave the second port string at 443.
        servers.add(118, new model.VpnServer(118, "Tunisia", "tunisia-safozi-03-p.ovpn", 2131231120, null, "p1", "Tunis", 0, "203.0.113.119", "", "443", "tcp"));
        servers.add(119, new model.VpnServer(119, "Turkey", "turkey-uh-01-p.ovpn", 2131231121, null, "p1", "Istanbul", 0, "203.0.113.120", "443", "443", "udp"));
        servers.add(120, new model.VpnServer(120, "Turkey", "turkey-pq-01-p.ovpn", 2131231121, null, "p1", "Izmir", 0, "203.0.113.121", "443", "443", "udp"));
        servers.add(121, new model.VpnServer(121, "UAE", "uae-bv-01-p.ovpn", 2131231122, null, "p1", "Al Fujayrah", 0, "203.0.113.122", "443", "443", "udp"));
        servers.add(122, new model.VpnServer(122, "UAE", "uae-uh-01-p.ovpn", 2131231122, null, "p1", "Dubai", 0, "203.0.113.123", "443", "443", "udp"));
        servers.add(123, new model.VpnServer(123, "UAE", "uae-ish-01-p.ovpn", 2131231122, null, "p1", "Dubai", 0, "203.0.113.124", "443", "443", "udp"));
        servers.add(124, new model.VpnServer(124, "Ukraine", "ukraine-itldc-02-p.ovpn", 2131231123, null, "p1", "Kharkiv", 0, "203.0.113.125", "443", "443", "udp"));
        servers.add(125, new model.VpnServer(125, "Ukraine", "ukraine-itldc-01-p.ovpn", 2131231123, null, "p1", "Kharkiv", 0, "203.0.113.126", "443", "443", "udp"));
        // Start of the United Kingdom block of thirteen rows, sorted by city: Coventry,
        // Gloucester, London, then Manchester.
        servers.add(126, new model.VpnServer(126, "United Kingdom", "uk-pq-03-p.ovpn", 2131231124, null, "p1", "Coventry", 1, "203.0.113.127", "443", "443", "udp"));
        servers.add(127, new model.VpnServer(127, "United Kingdom", "uk-pq-02-p.ovpn", 2131231124, null, "p1", "Coventry", 1, "203.0.113.128", "443", "443", "udp"));
        servers.add(128, new model.VpnServer(128, "United Kingdom", "uk-pq-01-p.ovpn", 2131231124, null, "p1", "Coventry", 1, "203.0.113.129", "443", "443", "udp"));
        servers.add(129, new model.VpnServer(129, "United Kingdom", "uk-ionos-05-p.ovpn", 2131231124, null, "p1", "Gloucester", 1, "203.0.113.130", "443", "443", "udp"));
        servers.add(130, new model.VpnServer(130, "United Kingdom", "uk-ionos-04-p.ovpn", 2131231124, null, "p1", "Gloucester", 1, "203.0.113.131", "443", "443", "udp"));
        servers.add(131, new model.VpnServer(131, "United Kingdom", "uk-ionos-03-p.ovpn", 2131231124, null, "p1", "Gloucester", 1, "203.0.113.132", "443", "443", "udp"));
        servers.add(132, new model.VpnServer(132, "United Kingdom", "uk-ionos-02-p.ovpn", 2131231124, null, "p1", "Gloucester", 1, "203.0.113.133", "443", "443", "udp"));
        servers.add(133, new model.VpnServer(133, "United Kingdom", "uk-bv-05-p.ovpn", 2131231124, null, "p1", "London", 1, "203.0.113.134", "443", "443", "udp"));
        servers.add(134, new model.VpnServer(134, "United Kingdom", "uk-bv-08-p.ovpn", 2131231124, null, "p1", "London", 1, "203.0.113.135", "443", "443", "udp"));
        servers.add(135, new model.VpnServer(135, "United Kingdom", "uk-onevps-05-p.ovpn", 2131231124, null, "p1", "London", 1, "203.0.113.136", "443", "443", "udp"));
        servers.add(136, new model.VpnServer(136, "United Kingdom", "uk-bv-07-p.ovpn", 2131231124, null, "p1", "London", 1, "203.0.113.137", "443", "443", "udp"));
        servers.add(137, new model.VpnServer(137, "United Kingdom", "uk-gcore-01-p.ovpn", 2131231124, null, "p1", "London", 1, "203.0.113.138", "443", "443", "udp"));
        servers.add(138, new model.VpnServer(138, "United Kingdom", "uk-ish-02-p.ovpn", 2131231124, null, "p1", "Manchester", 1, "203.0.113.139", "443", "443", "udp"));
        // Start of the USA block, the largest in the table: thirty-nine rows numbered 139 to 177,
        // all carrying 1. Cities repeat heavily, for example seven New York rows, so choosing
        // among them needs the number or the address.
        servers.add(139, new model.VpnServer(139, "USA", "usa-hz-02-p.ovpn", 2131231125, null, "p1", "Ashburn", 1, "203.0.113.140", "443", "443", "udp"));
        servers.add(140, new model.VpnServer(140, "USA", "usa-hz-03-p.ovpn", 2131231125, null, "p1", "Ashburn", 1, "203.0.113.141", "443", "443", "udp"));
        servers.add(141, new model.VpnServer(141, "USA", "usa-bv-30-p.ovpn", 2131231125, null, "p1", "Atlanta", 1, "203.0.113.142", "443", "443", "udp"));
        servers.add(142, new model.VpnServer(142, "USA", "usa-tk-10-p.ovpn", 2131231125, null, "p1", "Chicago", 1, "203.0.113.143", "443", "443", "udp"));
        servers.add(143, new model.VpnServer(143, "USA", "usa-bv-24-p.ovpn", 2131231125, null, "p1", "Chicago", 1, "203.0.113.144", "443", "443", "udp"));
        servers.add(144, new model.VpnServer(144, "USA", "usa-bv-25-p.ovpn", 2131231125, null, "p1", "Chicago", 1, "203.0.113.145", "443", "443", "udp"));
        servers.add(145, new model.VpnServer(145, "USA", "usa-itldc-06-p.ovpn", 2131231125, null, "p1", "Chicago", 1, "203.0.113.146", "443", "443", "udp"));
        servers.add(146, new model.VpnServer(146, "USA", "usa-itldc-05-p.ovpn", 2131231125, null, "p1", "Chicago", 1, "203.0.113.147", "443", "443", "udp"));
        servers.add(147, new model.VpnServer(147, "USA", "usa-turnkey-09-p.ovpn", 2131231125, null, "p1", "Colorado", 1, "203.0.113.148", "443", "443", "udp"));
        servers.add(148, new model.VpnServer(148, "USA", "usa-turnkey-10-p.ovpn", 2131231125, null, "p1", "Colorado", 1, "203.0.113.149", "443", "443", "udp"));
        servers.add(149, new model.VpnServer(149, "USA", "usa-uh-01-p.ovpn", 2131231125, null, "p1", "Dallas", 1, "203.0.113.150", "443", "443", "udp"));
        servers.add(150, new model.VpnServer(150, "USA", "usa-ish-02-p.ovpn", 2131231125, null, "p1", "Dallas", 1, "203.0.113.151", "443", "443", "udp"));
        servers.add(151, new model.VpnServer(151, "USA", "usa-ionos-04-p.ovpn", 2131231125, null, "p1", "Kansas City", 1, "203.0.113.152", "443", "443", "udp"));
        servers.add(152, new model.VpnServer(152, "USA", "usa-ionos-05-p.ovpn", 2131231125, null, "p1", "Kansas City", 1, "203.0.113.153", "443", "443", "udp"));
        servers.add(153, new model.VpnServer(153, "USA", "usa-ionos-03-p.ovpn", 2131231125, null, "p1", "Kansas City", 1, "203.0.113.154", "443", "443", "udp"));
        servers.add(154, new model.VpnServer(154, "USA", "usa-frantech-13-p.ovpn", 2131231125, null, "p1", "Las Vegas", 1, "203.0.113.155", "443", "443", "udp"));
        servers.add(155, new model.VpnServer(155, "USA", "usa-frantech-14-p.ovpn", 2131231125, null, "p1", "Las Vegas", 1, "203.0.113.156", "443", "443", "udp"));
        servers.add(156, new model.VpnServer(156, "USA", "usa-frantech-05-p.ovpn", 2131231125, null, "p1", "Las Vegas", 1, "203.0.113.157", "443", "443", "udp"));
        servers.add(157, new model.VpnServer(157, "USA", "usa-uh-03-p.ovpn", 2131231125, null, "p1", "Los Angeles", 1, "203.0.113.158", "443", "443", "udp"));
        servers.add(158, new model.VpnServer(158, "USA", "usa-tk-12-p.ovpn", 2131231125, null, "p1", "Los Angeles", 1, "203.0.113.159", "443", "443", "udp"));
        servers.add(159, new model.VpnServer(159, "USA", "usa-tk-11-p.ovpn", 2131231125, null, "p1", "Los Angeles", 1, "203.0.113.160", "443", "443", "udp"));
        servers.add(160, new model.VpnServer(160, "USA", "usa-itldc-04-p.ovpn", 2131231125, null, "p1", "Los Angeles", 1, "203.0.113.161", "443", "443", "udp"));
        servers.add(161, new model.VpnServer(161, "USA", "usa-itldc-03-p.ovpn", 2131231125, null, "p1", "Los Angeles", 1, "203.0.113.162", "443", "443", "udp"));
        servers.add(162, new model.VpnServer(162, "USA", "usa-tk-13-p.ovpn", 2131231125, null, "p1", "Miami", 1, "203.0.113.163", "443", "443", "udp"));
        servers.add(163, new model.VpnServer(163, "USA", "usa-frantech-12-p.ovpn", 2131231125, null, "p1", "Miami", 1, "203.0.113.164", "443", "443", "udp"));
        servers.add(164, new model.VpnServer(164, "USA", "usa-itldc-01-p.ovpn", 2131231125, null, "p1", "Miami", 1, "203.0.113.165", "443", "443", "udp"));
        servers.add(165, new model.VpnServer(165, "USA", "usa-gcore-02-p.ovpn", 2131231125, null, "p1", "Miami", 1, "203.0.113.166", "443", "443", "udp"));
        servers.add(166, new model.VpnServer(166, "USA", "usa-pq-01-p.ovpn", 2131231125, null, "p1", "New Jersey", 1, "203.0.113.167", "443", "443", "udp"));
        servers.add(167, new model.VpnServer(167, "USA", "usa-itldc-02-p.ovpn", 2131231125, null, "p1", "New Jersey", 1, "203.0.113.168", "443", "443", "udp"));
        servers.add(168, new model.VpnServer(168, "USA", "usa-tk-15-p.ovpn", 2131231125, null, "p1", "New York", 1, "203.0.113.169", "443", "443", "udp"));
        servers.add(169, new model.VpnServer(169, "USA", "usa-frantech-09-p.ovpn", 2131231125, null, "p1", "New York", 1, "203.0.113.170", "443", "443", "udp"));
        servers.add(170, new model.VpnServer(170, "USA", "usa-frantech-10-p.ovpn", 2131231125, null, "p1", "New York", 1, "203.0.113.171", "443", "443", "udp"));
        servers.add(171, new model.VpnServer(171, "USA", "usa-frantech-07-p.ovpn", 2131231125, null, "p1", "New York", 1, "203.0.113.172", "443", "443", "udp"));
        servers.add(172, new model.VpnServer(172, "USA", "usa-frantech-08-p.ovpn", 2131231125, null, "p1", "New York", 1, "203.0.113.173", "443", "443", "udp"));
        servers.add(173, new model.VpnServer(173, "USA", "usa-frantech-03-p.ovpn", 2131231125, null, "p1", "New York", 1, "203.0.113.174", "443", "443", "udp"));
        servers.add(174, new model.VpnServer(174, "USA", "usa-frantech-04-p.ovpn", 2131231125, null, "p1", "New York", 1, "203.0.113.175", "443", "443", "udp"));
        servers.add(175, new model.VpnServer(175, "USA", "usa-uh-02-p.ovpn", 2131231125, null, "p1", "Seattle", 1, "203.0.113.176", "443", "443", "udp"));
        servers.add(176, new model.VpnServer(176, "USA", "usa-hz-01-p.ovpn", 2131231125, null, "p1", "Seattle", 1, "203.0.113.177", "443", "443", "udp"));
        servers.add(177, new model.VpnServer(177, "USA", "usa-ish-01-p.ovpn", 2131231125, null, "p1", "Tampa", 1, "203.0.113.178", "443", "443", "udp"));
        servers.add(178, new model.VpnServer(178, "Vietnam", "vietnam-vg-03-p.ovpn", 2131231126, null, "p1", "Ho Chi Minh", 0, "203.0.113.179", "443", "443", "udp"));
        // Last row, at position 179, which leaves 180 entries. A row appended after it must use
        // 180 for both the index and the first argument to keep the two aligned.
        servers.add(179, new model.VpnServer(179, "Vietnam", "vietnam-vg-04-p.ovpn", 2131231126, null, "p1", "Ho Chi Minh", 0, "203.0.113.180", "443", "443", "udp"));
        servers.size();
    }
}
