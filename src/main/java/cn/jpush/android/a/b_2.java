/*
 * Reads the phone's serving and neighbouring cell data from a TelephonyManager into instance
 * fields and returns it as integer arrays or JSON. The private j() refreshes the shared fields
 * (cell id, area code, country and network codes, CDMA ids and coordinates, and the flags d and
 * e), and the accessors a(), e(), f() and i() call it first unless o is set. Once h() or b() finds
 * a CDMA phone they set o, and from then on those accessors return the values last stored. c()
 * builds its entries from d(), which pairs cell ids with signal values, and replaces them with
 * h()'s CDMA text when e() reports CDMA data. When the constructor's check fails, n stays null, so
 * the accessors see zeroed fields and b() returns null.
 */
package cn.jpush.android.a;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.x;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects information about the serving and neighbouring cells and
 * returns it as JSON.
 */
public final class b_2 {
    /**
     * Filled once by the static block below and read by fixed index: as a system service name, as
     * method names for reflection, as JSON keys and as the argument passed to the check and to
     * each a_2 object.
     */
    private static final String[] z;

    static {
        // Decodes the string table with a repeating five-step XOR mask
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                // The mask depends only on the character's position within its own string, so each
                // entry is processed independently of the others.
                switch (pos % 5) {
                    case 0:
                        mask = 7;
                        break;
                    case 1:
                        mask = 48;
                        break;
                    case 2:
                        mask = 69;
                        break;
                    case 3:
                        mask = 6;
                        break;
                    default:
                        mask = 2;
                        break;
                }
                chars[pos] = (char) (mask ^ chars[pos]);
            }
            // intern() returns the pooled instance, so equal entries share one String object.
            decoded[index] = new String(chars).intern();
        }
        z = decoded;
    }

    // Signal strength of the serving cell
    int a;
    // CDMA base station id
    private int b;
    // GSM cell id of the serving cell
    private int c;
    // Whether CDMA cell data has been read
    private boolean d;
    // Whether the serving cell is a GSM cell
    private boolean e;
    // Location area code
    private int f;
    // Base station latitude
    private double g;
    // Base station longitude
    private double i;
    // Mobile country code
    private int j;
    // Mobile network code
    private int k;
    // CDMA network id
    private int l;
    // CDMA system id
    private int m;
    // Set once a CDMA record has been queried; stops further refreshes
    boolean o;
    // Last CDMA record as JSON text
    private String p;
    /**
     * Grows by one a_2 object each time h(), b() or j() builds a CDMA record; no method of this
     * class removes entries.
     */
    private ArrayList q = new ArrayList();
    /**
     * Registered with n in the constructor; stays null when the check fails.
     */
    private PhoneStateListener h;
    /**
     * Null unless the constructor's check passed; j() and b() test for null, while h() and d() are
     * reached with n set only, because the flags that lead to them need a successful read.
     */
    private TelephonyManager n;

    public b_2(Context context) {
        // Only when this check on z[1] passes are h and n created.
        if (cn.jpush.android.util.a_2.c(context, z[1])) {
            h = new c_2(this);
            n = (TelephonyManager) context.getSystemService(z[0]);
            // Mask 18 combines PhoneStateListener.LISTEN_SIGNAL_STRENGTH (2) and
            // LISTEN_CELL_LOCATION (16), so h gets both kinds of callback.
            n.listen(h, 18);
        }
    }

    /**
     * Builds a CDMA record from the current location, stores its text in p and returns it; returns
     * null for a non-CDMA phone, a location that is not a CdmaCellLocation, or any exception.
     */
    private String h() {
        CellLocation cellLocation = n.getCellLocation();
        try {
            String networkOperator = n.getNetworkOperator();
            int length = networkOperator.length();
            // Only a five-character operator string is split, e.g. "12345" gives country code 123
            // and network code 45.
            if (length == 5) {
                j = Integer.parseInt(networkOperator.substring(0, 3));
                k = Integer.parseInt(networkOperator.substring(3, length));
            }
            if (n.getPhoneType() == 2) {
                // Set as soon as the phone type is CDMA, even when the location below is not a
                // CdmaCellLocation, which stops later accessor refreshes.
                o = true;
                if (cellLocation instanceof CdmaCellLocation && cellLocation != null) {
                    CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                    // CDMA coordinates are given in quarter seconds
                    g = cdmaCellLocation.getBaseStationLatitude() / 14400.0;
                    // Same quarter-second scale as latitude, e.g. 1,728,000 / 14400 = 120.0
                    // degrees.
                    i = cdmaCellLocation.getBaseStationLongitude() / 14400.0;
                    m = cdmaCellLocation.getSystemId();
                    b = cdmaCellLocation.getBaseStationId();
                    l = cdmaCellLocation.getNetworkId();
                    String systemIdText = "" + m;
                    x.d();
                    String baseStationIdText = "" + b;
                    x.d();
                    String networkIdText = "" + l;
                    x.d();
                    a_2 cellRecord = new a_2();
                    cellRecord.a(b);
                    cellRecord.d(l);
                    cellRecord.c(m);
                    // Takes the first three characters whatever the operator length; a shorter
                    // string throws and the catch returns null.
                    cellRecord.b(Integer.parseInt(networkOperator.substring(0, 3)));
                    cellRecord.a(z[2]);
                    q.add(cellRecord);
                    String recordText = "" + cellRecord.a();
                    x.c();
                    p = cellRecord.toString();
                    return p;
                }
            }
        } catch (Exception exception) {
        }
        return null;
    }

    /**
     * Returns the GSM cell id c after a refresh unless o is set; 0 means no usable GSM cell or no
     * manager.
     */
    private int i() {
        if (!o) {
            j();
        }
        return c;
    }

    /**
     * Resets the per-read fields, then fills them from the current location; coordinates, the CDMA
     * ids and p are not reset, so they keep an earlier read's values when this one finds no CDMA
     * data.
     */
    private void j() {
        this.e = false;
        d = false;
        this.c = 0;
        f = 0;
        j = 0;
        k = 0;

        // A null manager or location leaves the fields just reset at zero and false.
        CellLocation cellLocation = n == null ? null : n.getCellLocation();
        if (cellLocation != null) {
            // Type 1 is TelephonyManager.PHONE_TYPE_GSM; e becomes true even if the cell id below
            // is rejected.
            if (n.getPhoneType() == 1 && cellLocation instanceof GsmCellLocation) {
                this.e = true;
                GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                int cellId = gsmCellLocation.getCid();
                // Ids of 0 or less and 65535 are ignored, leaving c and f at 0.
                if (cellId > 0 && cellId != 65535) {
                    this.c = cellId;
                    f = gsmCellLocation.getLac();
                }
            }
            // The operator codes are parsed for GSM too; any exception in this block is caught
            // below and keeps the values set before it.
            try {
                String networkOperator = n.getNetworkOperator();
                int length = networkOperator.length();
                if (length == 5) {
                    j = Integer.parseInt(networkOperator.substring(0, 3));
                    k = Integer.parseInt(networkOperator.substring(3, length));
                }
                // Type 2 is PHONE_TYPE_CDMA; unlike h() and b(), this path never sets o.
                if (n.getPhoneType() == 2) {
                    if (cellLocation instanceof CdmaCellLocation) {
                        if (cellLocation != null) {
                            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                            // CDMA coordinates are given in quarter seconds
                            g = cdmaCellLocation.getBaseStationLatitude() / 14400.0;
                            i = cdmaCellLocation.getBaseStationLongitude() / 14400.0;
                            m = cdmaCellLocation.getSystemId();
                            b = cdmaCellLocation.getBaseStationId();
                            l = cdmaCellLocation.getNetworkId();
                            String systemIdText = "" + m;
                            x.d();
                            String baseStationIdText = "" + b;
                            x.d();
                            String networkIdText = "" + l;
                            x.d();
                            a_2 cellRecord = new a_2();
                            cellRecord.a(b);
                            cellRecord.d(l);
                            cellRecord.c(m);
                            // Guarded here, so a short operator string leaves the record's country
                            // code unset instead of aborting the read.
                            if (networkOperator != null && networkOperator.length() >= 3) {
                                cellRecord.b(Integer.parseInt(networkOperator.substring(0, 3)));
                            }
                            cellRecord.a(z[2]);
                            q.add(cellRecord);
                            String recordText = "" + cellRecord.a();
                            x.c();
                            p = cellRecord.toString();
                            // Set only after p holds the record, so e() reports true when h() can
                            // rebuild one or the reflection path succeeded.
                            d = true;
                        }
                    } else {
                        // Other CDMA location classes are read through reflection
                        Class<?> locationClass = cellLocation.getClass();
                        Class<?>[] parameters = new Class[0];
                        // A missing method throws NoSuchMethodException, which the catch absorbs
                        // before d is set, so d stays false.
                        Method mtdBaseStationId = locationClass.getMethod(z[13], parameters);
                        Method mtdSystemId = locationClass.getMethod(z[11], parameters);
                        Method mtdNetworkId = locationClass.getMethod(z[12], parameters);
                        Object[] arguments = new Object[0];
                        b = (Integer) mtdBaseStationId.invoke(cellLocation, arguments);
                        m = (Integer) mtdSystemId.invoke(cellLocation, arguments);
                        l = (Integer) mtdNetworkId.invoke(cellLocation, arguments);
                        Method mtdLatitude = locationClass.getMethod(z[10], parameters);
                        Method mtdLongitude = locationClass.getMethod(z[9], parameters);
                        // Unlike the branch above, the raw integers are stored with no division by
                        // 14400, and nothing is added to q or written to p.
                        g = ((Integer) mtdLatitude.invoke(cellLocation, arguments)).intValue();
                        i = ((Integer) mtdLongitude.invoke(cellLocation, arguments)).intValue();
                        d = true;
                    }
                }
            } catch (Exception exception) {
                x.j();
            }
        }
    }

    /**
     * Returns the CDMA base station id b after a refresh unless o is set; the refresh does not
     * reset b.
     */
    public final int a() {
        if (!o) {
            j();
        }
        return b;
    }

    /**
     * Reads the current CDMA cell and returns it as a JSON array.
     *
     * @return the CDMA cell record, or null if it cannot be read.
     */
    public final JSONArray b() {
        if (n == null) {
            return null;
        }
        // Same read as h(), but returns cellRecord.b() and leaves p unchanged; a short operator
        // string throws and ends in null.
        CellLocation cellLocation = n.getCellLocation();
        try {
            String networkOperator = n.getNetworkOperator();
            int length = networkOperator.length();
            if (length == 5) {
                j = Integer.parseInt(networkOperator.substring(0, 3));
                k = Integer.parseInt(networkOperator.substring(3, length));
            }
            if (n.getPhoneType() == 2) {
                o = true;
                if (cellLocation instanceof CdmaCellLocation && cellLocation != null) {
                    CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                    // CDMA coordinates are given in quarter seconds
                    g = cdmaCellLocation.getBaseStationLatitude() / 14400.0;
                    i = cdmaCellLocation.getBaseStationLongitude() / 14400.0;
                    m = cdmaCellLocation.getSystemId();
                    b = cdmaCellLocation.getBaseStationId();
                    l = cdmaCellLocation.getNetworkId();
                    String systemIdText = "" + m;
                    x.d();
                    String baseStationIdText = "" + b;
                    x.d();
                    String networkIdText = "" + l;
                    x.d();
                    a_2 cellRecord = new a_2();
                    cellRecord.a(b);
                    cellRecord.d(l);
                    cellRecord.c(m);
                    cellRecord.b(Integer.parseInt(networkOperator.substring(0, 3)));
                    cellRecord.a(z[2]);
                    q.add(cellRecord);
                    return cellRecord.b();
                }
            }
        } catch (Exception exception) {
        }
        return null;
    }

    /**
     * Collects the serving cell and up to two neighbour cells as a JSON array.
     * When CDMA cell data is available, the CDMA record is returned instead.
     *
     * @return json array containing information about the cell and neighbour cells.
     */
    public final JSONArray c() {
        JSONArray json = new JSONArray();
        // d() runs first, so its i() calls have already refreshed the fields unless o is set; the
        // j() calls below refresh again.
        int[] neighbourCids = d();
        if (!o) {
            j();
        }
        // Area, country and network codes are read once here and shared by every entry, neighbours
        // included.
        double lac_current = f;
        if (!o) {
            j();
        }
        int mcc_current = j;
        if (!o) {
            j();
        }
        int mnc_current = k;

        // With no usable pair (an empty array or a lone cell id), the serving cell is used with
        // signal -60, which lies outside 0..31 and so is reported as strength 0.
        if (neighbourCids == null || neighbourCids.length < 2) {
            neighbourCids = new int[]{c, -60};
        }

        // Pairs sit at even indexes, and index <= 4 caps the output at three entries: the serving
        // cell and the first two neighbours.
        for (int index = 0; index < neighbourCids.length && index <= 4; index += 2) {
            int signalIndex = index + 1;
            int signal = neighbourCids[signalIndex];
            // Values 0..31 map to 2 * value - 113, e.g. 20 gives -73 dBm; any other value becomes
            // 0.
            int cidStrength = signal >= 0 && signal <= 31 ? signal * 2 - 113 : 0;
            try {
                JSONObject json2 = new JSONObject();
                json2.put(z[3], neighbourCids[index]);
                json2.put(z[5], lac_current);
                json2.put(z[7], mcc_current);
                json2.put(z[6], mnc_current);
                json2.put(z[8], cidStrength);
                json2.put(z[4], 0);
                json.put(json2);
            } catch (Exception exception) {
                exception.getMessage();
                x.f();
            }
        }
        // With CDMA data, the result becomes a one-element array holding h()'s text parsed as
        // JSON; if h() returns null or parsing throws, the GSM entries are returned.
        if (e()) {
            try {
                String cdmaRecord = h();
                if (cdmaRecord != null) {
                    json = new JSONArray().put(new JSONObject(cdmaRecord));
                }
            } catch (JSONException exception) {
            }
        }
        return json;
    }

    /**
     * Returns the serving cell id and signal strength, followed by the id and
     * signal strength of each neighbour cell.
     *
     * @return an array of cell ids and signal strengths, with special cases:<br/>
     * - if there are no neighbours returns only the current cell id.<br/>
     * - if the current cell id is zero then returns a zero-length array
     */
    public final int[] d() {
        int[] neighbourCellIds1;
        // i() returns 0 without a GSM cell or without a manager, which gives an empty array.
        if (i() == 0) {
            neighbourCellIds1 = new int[0];
        } else {
            List<NeighboringCellInfo> neighboringCellList = n.getNeighboringCellInfo();

            // A null or empty neighbour list gives a one-element array with the serving cell id
            // only, no signal value.
            if (neighboringCellList != null && neighboringCellList.size() != 0) {
                int itemSize = neighboringCellList.size();
                int factor = 2;
                int arraySize = itemSize * factor;
                int offset = 2;
                // Sized for the serving pair plus every neighbour, e.g. 3 neighbours give 8 slots.
                int[] arr = new int[arraySize + offset];
                arr[0] = i();
                arr[1] = a;
                // This local j shadows the field j and counts filled slots; it ends at 2 plus two
                // per accepted neighbour.
                int j = 2;
                for (NeighboringCellInfo neighbour : neighboringCellList) {
                    int cid = neighbour.getCid();
                    int unknownCell = 0;
                    // Neighbours with cid 0 or less or 65535 are skipped; e.g. 3 neighbours with
                    // one skipped leave j = 6, so the 8 slots are trimmed to 6.
                    if (cid > unknownCell) {
                        int iUnknownCell = 65535;
                        if (cid != iUnknownCell) {
                            int j1 = ++j;
                            arr[j1 - 1] = cid;
                            int j2 = ++j;
                            arr[j2 - 1] = neighbour.getRssi();
                        }
                    }
                }
                // If every neighbour is skipped the result is {cell id, a}, two entries rather
                // than one.
                int[] neighbourCellIds = new int[j];
                int len = j;
                System.arraycopy(arr, 0, neighbourCellIds, 0, len);
                neighbourCellIds1 = neighbourCellIds;
            } else {
                int[] neighbourCellIds = new int[1];
                int iCellId = i();
                neighbourCellIds[0] = iCellId;
                neighbourCellIds1 = neighbourCellIds;
            }
        }
        return neighbourCellIds1;
    }

    /**
     * True once j() has read CDMA data; no longer refreshed after o is set.
     */
    public final boolean e() {
        if (!o) {
            j();
        }
        return d;
    }

    /**
     * True when the last refresh saw a GSM phone with a GsmCellLocation.
     */
    public final boolean f() {
        if (!o) {
            j();
        }
        return e;
    }

    /**
     * The result is the same constant whatever the state; the d() call only brings the refresh
     * done by its i() calls.
     */
    public final float g() {
        if (!e() && f()) {
            d();
        }
        return 1.0653532E09F;
    }
}
