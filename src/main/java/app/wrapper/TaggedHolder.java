/*
 * Stores one untyped object in `value` and uses the integer `kind` to decide what that object is,
 * so each method casts `value` to the one type it works with. The int constructor picks an empty
 * store by kind: 13 gets a TreeMap of pending changes for `applyChange`, 18 an ArrayList for
 * `addItem`, `getItem` and `toString`, 20 a Stack that `appendRope` balances, 21 a LinkedHashSet,
 * and any other kind a `j0.c_2`. The other constructors wrap an object passed in, such as a menu
 * presenter, a scanning activity, a profile install receiver, a token lexer driven by `nextToken`
 * and `parseObject`, a matrix, or a flat name/value array (kind 19). A method only works when
 * `value` holds what its cast expects; otherwise it throws ClassCastException.
 */
package app.wrapper;

import Q3.Y_2;

import T3.W2_2;

import U3.f5_2;

import V3.H6_2;
import V3.N6_2;

import android.content.Intent;
import android.graphics.Matrix;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.internal.ads.Z3_2;
import com.google.android.gms.internal.ads.a4_2;
import com.google.android.gms.internal.ads.uf;
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;

import l.A1_2;

/**
 * Implements many single-method callbacks; each callback method casts `value` to its own type, so
 * an instance answers only the callbacks that match what it was built with.
 */
public final class TaggedHolder
        implements A1_2,
        k.B_2,
        S1.d_2,
        R2.b_2,
        Z3_2,
        B3.b_2,
        Q3.W_2,
        Q3.U_2,
        Z3.f_2,
        N6_2 {

    /**
     * Chosen by the constructor and read by `createSource`, `size2` and `toString` to pick a
     * branch.
     */
    public int kind;
    /**
     * The role-specific object; its runtime type must match the casts in whichever methods get
     * called.
     */
    public Object value;

    public TaggedHolder() {
        // The no-argument form uses kind 20, so `value` starts as an empty Stack ready for
        // `appendRope`.
        this(20);
    }

    /**
     * Prepends four zeros and keeps the last four characters: 255 gives "0000ff" and then "00ff".
     * 0x12345 gives "000012345" and then "2345", so digits above the fourth are dropped. -1 gives
     * "ffff" because `Integer.toHexString` uses the two's complement form.
     */
    public static String toPaddedHex(int number) {
        String str = "0000" + Integer.toHexString(number);
        return str.substring(str.length() - 4);
    }

    @Override
    public final void reportProgress(int percent) {
        ((A3.d_2) this.value).V(percent);
    }

    @Override
    public final void onFinished() {
        ((A3.d_2) this.value).X();
    }

    /**
     * Kind 10 wraps field `a` of the `Q3.d_2` held in `value`. Every other kind ignores `value`
     * and builds a `Y_2` from the shared `Q3.D_2.b` config after passing that config to `W2_2.m`.
     */
    @Override
    public final Object createSource() {
        switch (this.kind) {
            case 10:
                return new Q3.o_2((Q3.d_2) ((Q3.d_2) value).a);
            default:
                Q3.C_2 config = Q3.D_2.b;
                W2_2.m(config);
                return new Y_2(config);
        }
    }

    /**
     * Needs `value` to be a List, as kind 18 sets up. Nulls and duplicates are appended without
     * checks.
     */
    public final void addItem(l6.a_2 item) {
        ((List) value).add(item);
    }

    @Override
    public final void closeMenu(k.o_2 menu, boolean allMenusAreClosing) {
        // A `k.I_2` menu first has the menu returned by its `k()` told `c(false)`. After that the
        // presenter's own callback `D`, if any, hears of the close. With no callback the close
        // stops here.
        if (menu instanceof k.I_2) {
            menu.k().c(false);
        }
        k.B_2 callback = ((l.m_2) this.value).D;
        if (callback != null) {
            callback.closeMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public final void onScanResult(Object obj) {
        // A null result means the scan was cancelled: result code 0 and CANCELLED with zero pages.
        // A non-null result is put in the intent and returned with -1, the platform's OK code.
        GmsDocumentScanningDelegateActivity activity = (GmsDocumentScanningDelegateActivity) this.value;
        x5.d_2 result = (x5.d_2) obj;
        if (result != null) {
            // Only forces a NullPointerException early if `value` held no activity.
            activity.getClass();
            Intent intent = new Intent();
            intent.putExtra("extra_scanning_result", result);
            activity.setResult(-1, intent);
            x5.e_2 scanResult = (x5.e_2) result;
            List pages = scanResult.z;
            // The page count comes from list `z` when present. Otherwise it comes from `A.A`, and
            // otherwise it is 0. For example, a `z` of three entries reports 3 pages even if `A`
            // is also set.
            int size = pages != null ? pages.size() : scanResult.A != null ? scanResult.A.A : 0;
            activity.d(f5_2.NO_ERROR, size);
            activity.finish();
            return;
        }
        activity.setResult(0);
        activity.d(f5_2.CANCELLED, 0);
        activity.finish();
    }

    @Override
    public final void logCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public final void onInstallResult(int code, Object data) {
        // Turns the numeric install result into its constant name for the log. Codes 0, 9 and
        // anything above 11 fall to an empty message and are logged at debug level.
        String message;
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        // codes 6, 7 and 8 are failures and carry a throwable
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            // For these codes `data` must be a Throwable or null, or the cast throws.
            Log.e("ProfileInstaller", message, (Throwable) data);
        }
        ((ProfileInstallReceiver) this.value).setResultCode(code);
    }

    /**
     * Passes the item straight to the `uf` held in `value`.
     */
    @Override
    public final void g(a4_2 item) {
        ((uf) this.value).c(item);
    }

    @Override
    public final Object get() {
        // Assembles a `V2.b_2` from a clock and one `V2.c_2` config per priority. Each config is
        // built through a `c_2(16)` builder by setting flags `C` and the two long fields `A` and
        // `B`, then calling `h()`. DEFAULT gets `A` 30000, HIGHEST 1000 and VERY_LOW 86400000,
        // while `B` is 86400000 for all three.
        R6.a_2 clockProvider = (R6.a_2) this.value;
        Y2.a_2 clock = (Y2.a_2) clockProvider.get();
        r5.a_2 schedulerBuilder = new r5.a_2(20);
        M2.c_2 defaultPriority = M2.c_2.DEFAULT;
        c_2 defaultEntry = new c_2(16);
        V2.e_2 deviceIdle = V2.e_2.DEVICE_IDLE;
        Set<V2.e_2> defaultFlags = Collections.emptySet();
        if (defaultFlags == null) {
            throw new NullPointerException("Null flags");
        }
        defaultEntry.C = defaultFlags;
        defaultEntry.A = 30000L;
        defaultEntry.B = 86400000L;
        V2.c_2 defaultConfig = defaultEntry.h();
        ((Map) schedulerBuilder.B).put(defaultPriority, defaultConfig);
        M2.c_2 highestPriority = M2.c_2.HIGHEST;
        c_2 highestEntry = new c_2(16);
        Set<V2.e_2> highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        highestEntry.C = highestFlags;
        highestEntry.A = 1000L;
        highestEntry.B = 86400000L;
        V2.c_2 highestConfig = highestEntry.h();
        ((Map) schedulerBuilder.B).put(highestPriority, highestConfig);
        M2.c_2 veryLowPriority = M2.c_2.VERY_LOW;
        c_2 veryLowEntry = new c_2(16);
        Set<V2.e_2> veryLowFlags = Collections.emptySet();
        if (veryLowFlags == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowEntry.C = veryLowFlags;
        veryLowEntry.A = 86400000L;
        veryLowEntry.B = 86400000L;
        // The empty flag set given to VERY_LOW just above is replaced by a one-element
        // unmodifiable set holding DEVICE_IDLE. That makes VERY_LOW the only priority here with a
        // flag.
        Set<V2.e_2> idleFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(deviceIdle)));
        if (idleFlags == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowEntry.C = idleFlags;
        V2.c_2 veryLowConfig = veryLowEntry.h();
        ((Map) schedulerBuilder.B).put(veryLowPriority, veryLowConfig);
        // The clock is stored before its null check, but a missing clock still stops the build
        // before any `V2.b_2` exists.
        schedulerBuilder.A = clock;
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Counts distinct enum keys, so it passes only if `M2.c_2` declares no constants beyond
        // the three put above.
        if (((Map) schedulerBuilder.B).keySet().size() < M2.c_2.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        Map configs = (Map) schedulerBuilder.B;
        // The built map is handed over and the builder gets a fresh HashMap, so later builder use
        // cannot change the map passed to `V2.b_2`.
        schedulerBuilder.B = new HashMap();
        Y2.a_2 builtClock = (Y2.a_2) schedulerBuilder.A;
        return new V2.b_2(builtClock, configs);
    }

    @Override
    public final Object mapMatrixResult(Object obj) {
        // The held matrix is shared. It goes into the new `z5.d_2` together with `block` fields
        // `z` to `C`, and also into the `A5.d_2` passed to `T3.G_2.n` along with `block.D`.
        Matrix matrix = (Matrix) this.value;
        H6_2 block = (H6_2) obj;
        z5.d_2 result = new z5.d_2(block.z, block.A, block.B, block.C, matrix);
        T3.G_2.n(block.D, new A5.d_2(matrix, 1));
        return result;
    }

    public TaggedHolder(int kind) {
        // The nested checks send kind 13 to the TreeMap at the bottom, 18 to an ArrayList of
        // capacity 5, 20 to a Stack and 21 to a LinkedHashSet. Any other kind gets a new `j0.c_2`.
        this.kind = kind;
        if (kind != 13) {
            if (kind != 18) {
                if (kind != 20) {
                    if (kind != 21) {
                        this.value = new j0.c_2();
                        return;
                    } else {
                        this.value = new LinkedHashSet();
                        return;
                    }
                } else {
                    this.value = new Stack();
                    return;
                }
            } else {
                this.value = new ArrayList(5);
                return;
            }
        }
        this.value = new TreeMap();
    }

    public TaggedHolder(Object obj) {
        // Kind 6 with `value` left null, so any method that casts `value` gets null back or fails
        // on its first dereference.
        this.kind = 6;
    }

    /**
     * Keeps at most one pending change per document key in the kind-13 TreeMap and folds each new
     * change into the stored one. With no stored change the new one is kept as is. METADATA after
     * anything but REMOVED keeps the old type with the new document. MODIFIED after MODIFIED stays
     * MODIFIED, MODIFIED after ADDED stays ADDED, and REMOVED after ADDED deletes the key, so the
     * pair leaves no trace. ADDED after REMOVED becomes MODIFIED.
     */
    public final void applyChange(S4.i_2 change) {
        V4.g_2 document = change.b;
        V4.i_2 key = ((V4.m_2) document).b;
        S4.i_2 oldChange = (S4.i_2) ((TreeMap) this.value).get(key);
        if (oldChange == null) {
            ((TreeMap) this.value).put(key, change);
            return;
        }
        S4.h_2 added = S4.h_2.ADDED;
        S4.h_2 metadata = S4.h_2.METADATA;
        S4.h_2 oldType = oldChange.a;
        S4.h_2 newType = change.a;
        // an earlier metadata-only change is simply replaced, unless the new one is ADDED
        if (newType == added || oldType != metadata) {
            if (newType == metadata && oldType != S4.h_2.REMOVED) {
                change = new S4.i_2(oldType, document);
            } else {
                S4.h_2 modified = S4.h_2.MODIFIED;
                if (newType == modified && oldType == modified) {
                    change = new S4.i_2(change.a, document);
                } else if (newType == modified && oldType == added) {
                    change = new S4.i_2(oldChange.a, document);
                } else {
                    S4.h_2 removed = S4.h_2.REMOVED;
                    if (newType == removed && oldType == added) {
                        ((TreeMap) this.value).remove(key);
                        return;
                    }
                    if (newType == removed && oldType == modified) {
                        // Uses the stored change's document, not the new one.
                        change = new S4.i_2(removed, ((S4.i_2) ((TreeMap) this.value).get(key)).b);
                    } else if (newType != added || oldType != removed) {
                        // Any other pair, for example ADDED after ADDED or METADATA after REMOVED,
                        // is passed to `T3.E_2.a` and ends in a throw, leaving the stored change
                        // unchanged.
                        T3.E_2.a("Unsupported combination of changes %s after %s", new Object[]{newType, oldType});
                        throw null;
                    } else {
                        change = new S4.i_2(modified, document);
                    }
                }
            }
        }
        ((TreeMap) this.value).put(key, change);
    }

    @Override
    public final boolean isItemSelectable(k.o_2 menu) {
        // The presenter's own menu `B` is never selectable here. Any other menu must be a `k.I_2`
        // with a non-null `A`, and the answer comes from callback `D`, or false without one.
        l.m_2 presenter = (l.m_2) this.value;
        if (menu == presenter.B) {
            return false;
        }
        ((k.I_2) menu).A.getClass();
        presenter.getClass();
        k.B_2 callback = ((l.m_2) this.value).D;
        if (callback != null) {
            return callback.isItemSelectable(menu);
        }
        return false;
    }

    /**
     * Splits composite `U7.B_2` pieces recursively, left part `B` before right part `C`, so leaf
     * pieces arrive in byte order. Each leaf (`x()` true) is then pushed onto the Stack, which is
     * kept with larger pieces lower down. `G` is a sorted threshold table. The binary-search fixup
     * turns a miss into the index of the largest threshold not above the size. With thresholds 1,
     * 2, 3, 5, 8, size 4 misses with -4 and becomes index 2, so `limit` is 5.
     */
    public final void appendRope(U7.f_2 piece) {
        if (piece.x()) {
            int size = piece.size();
            int[] thresholds = U7.B_2.G;
            int index = Arrays.binarySearch(thresholds, size);
            if (index < 0) {
                index = (-(index + 1)) - 1;
            }
            int limit = thresholds[index + 1];
            // smaller ropes on the stack are merged before this piece is pushed
            if (!((Stack) this.value).isEmpty() && ((U7.f_2) ((Stack) this.value).peek()).size() < limit) {
                int lowerLimit = thresholds[index];
                U7.f_2 left = (U7.f_2) ((Stack) this.value).pop();
                while (!((Stack) this.value).isEmpty() && ((U7.f_2) ((Stack) this.value).peek()).size() < lowerLimit) {
                    // The popped piece goes on the left because it was pushed earlier and so
                    // precedes `left` in the bytes.
                    left = new U7.B_2((U7.f_2) ((Stack) this.value).pop(), left);
                }
                U7.B_2 rope = new U7.B_2(left, piece);
                while (!((Stack) this.value).isEmpty()) {
                    int[] ropeThresholds = U7.B_2.G;
                    int ropeIndex = Arrays.binarySearch(ropeThresholds, rope.A);
                    if (ropeIndex < 0) {
                        ropeIndex = (-(ropeIndex + 1)) - 1;
                    }
                    // Stops once the piece below is at least the next threshold above the rope's
                    // length, which keeps sizes ordered down the stack.
                    if (((U7.f_2) ((Stack) this.value).peek()).size() >= ropeThresholds[ropeIndex + 1]) {
                        break;
                    }
                    rope = new U7.B_2((U7.f_2) ((Stack) this.value).pop(), rope);
                }
                ((Stack) this.value).push(rope);
                return;
            }
            ((Stack) this.value).push(piece);
            return;
        }
        // Non-leaf pieces must be `U7.B_2`. Any other class is rejected with a message naming it.
        if (!(piece instanceof U7.B_2)) {
            String valueOf = String.valueOf(piece.getClass());
            StringBuilder sb = new StringBuilder(valueOf.length() + 49);
            throw new IllegalArgumentException(T3.P_2.o(sb, "Has a new type of ByteString been created? Found ", valueOf));
        }
        U7.B_2 rope = (U7.B_2) piece;
        appendRope(rope.B);
        appendRope(rope.C);
    }

    /**
     * Valid only for kinds that the int constructor gives a `j0.c_2`, meaning any kind other than
     * 13, 18, 20 and 21.
     */
    public final j0.c_2 getStorage() {
        return (j0.c_2) this.value;
    }

    /**
     * Reads the kind-18 list. An index out of range throws from `List.get`.
     */
    public final l6.a_2 getItem(int index) {
        return (l6.a_2) ((List) this.value).get(index);
    }

    /**
     * Reads one token from the lexer's input `C` into its byte buffer `B` and records its type in
     * `z`. It returns false only at end of input, with `z` set to 13. The types set here are: 1
     * number, 2 string (with `A` true for hex), 3 name, 4 comment, 5 '[', 6 ']', 7 '<<', 8 '>>'
     * and 12 keyword. Tokens that stop at a delimiter leave it in the input to be read again by
     * the next call.
     */
    public final boolean nextToken() {
        token:
        do {
            P5.s_2 lexer = (P5.s_2) this.value;
            P5.d_2 buffer = lexer.B;
            // Clears the buffer so each token starts empty.
            buffer.z = 0;
            P5.u_2 input;
            int read;
            // skip whitespace
            do {
                input = lexer.C;
                read = input.read();
            } while (read != -1 && P5.s_2.d(read));
            if (read == -1) {
                lexer.z = 13;
                return false;
            }
            if (read == 37) {
                // '%' comment runs to the end of the line
                lexer.z = 4;
                int next;
                do {
                    next = input.read();
                } while (next != -1 && next != 13 && next != 10);
            } else {
                if (read == 40) {
                    // '(' literal string with nested parentheses and backslash escapes
                    lexer.z = 2;
                    lexer.A = false;
                    // Depth starts at 0, and the string ends when a ')' takes it to -1, without
                    // storing that ')'. For example, "(a(b)c)" yields a(b)c. A backslash is stored
                    // together with the byte after it, so an escaped parenthesis never changes the
                    // depth.
                    int depth = 0;
                    int next;
                    while (true) {
                        next = input.read();
                        if (next == -1) {
                            break;
                        }
                        if (next == 40) {
                            depth++;
                        } else if (next == 41) {
                            if (--depth == -1) {
                                break;
                            }
                        } else if (next == 92) {
                            buffer.a((byte) 92);
                            next = input.read();
                            if (next < 0) {
                                break;
                            }
                        }
                        buffer.a((byte) next);
                    }
                    // End of input before the closing ')' is an error.
                    if (next == -1) {
                        lexer.m("Error reading string.");
                        throw null;
                    }
                    // Inside the do-while, `continue` jumps to the loop test. Since `z` is not 4,
                    // the method returns true with nothing pushed back, because the closing ')' is
                    // fully consumed.
                    continue;
                }
                boolean[] delimiters = P5.s_2.D;
                byte pushBack;
                if (read != 47) {
                    if (read == 60) {
                        int next = input.read();
                        // A second '<' instead opens a dictionary, and both bytes are consumed.
                        if (next != 60) {
                            // '<' hex string, read as pairs of hex digits
                            lexer.z = 2;
                            lexer.A = true;
                            int low = 0;
                            while (true) {
                                digitPair:
                                {
                                    // Whitespace between digits is skipped. Each digit byte is
                                    // stored in its raw text form. A negative result from
                                    // `P5.d_2.e` counts as an invalid digit, and the closing '>'
                                    // is consumed.
                                    if (!P5.s_2.d(next)) {
                                        if (next != 62) {
                                            buffer.a((byte) next);
                                            next = P5.d_2.e(next);
                                            if (next >= 0) {
                                                do {
                                                    low = input.read();
                                                } while (P5.s_2.d(low));
                                                if (low != 62) {
                                                    buffer.a((byte) low);
                                                    low = P5.d_2.e(low);
                                                    if (low >= 0) {
                                                        break digitPair;
                                                    }
                                                }
                                            }
                                        }
                                        // An odd final digit is accepted: for "<A>", `low` ends as
                                        // the '>' byte, which is not negative, so no error is
                                        // raised.
                                        if (next < 0 || low < 0) {
                                            lexer.m("Error reading string.");
                                            throw null;
                                        }
                                        continue token;
                                    }
                                }
                                next = input.read();
                            }
                        }
                        lexer.z = 7;
                        continue;
                    }
                    if (read == 62) {
                        // A lone '>' is an error; only '>>' forms a token.
                        if (input.read() != 62) {
                            lexer.m("'>' not expected.");
                            throw null;
                        }
                        lexer.z = 8;
                        continue;
                    }
                    if (read == 91) {
                        lexer.z = 5;
                        continue;
                    }
                    if (read == 93) {
                        lexer.z = 6;
                        continue;
                    }
                    // A start of '-', '+', '.' or a digit begins a number; any other byte begins a
                    // keyword.
                    if (read != 45 && read != 43 && read != 46 && (read < 48 || read > 57)) {
                        // keyword runs until the next delimiter
                        lexer.z = 12;
                        do {
                            buffer.a((byte) read);
                            read = input.read();
                        } while (!delimiters[read + 1]);
                    } else {
                        lexer.z = 1;
                        int minusCount;
                        // A run of '-' signs is stored as a single '-' while the run length is
                        // counted.
                        if (read == 45) {
                            minusCount = 0;
                            do {
                                minusCount++;
                                read = input.read();
                            } while (read == 45);
                            buffer.a((byte) 45);
                        } else {
                            buffer.a((byte) read);
                            read = input.read();
                            minusCount = 0;
                        }
                        for (; read >= 48 && read <= 57; read = input.read()) {
                            buffer.a((byte) read);
                        }
                        boolean hasFraction;
                        if (read == 46) {
                            buffer.a((byte) read);
                            read = input.read();
                            boolean skipDigits;
                            // A '-' right after '.' makes the following digits be read but not
                            // stored, so "1.-5" yields "1.".
                            if (read == 45) {
                                read = input.read();
                                skipDigits = true;
                            } else {
                                skipDigits = false;
                            }
                            for (; read >= 48 && read <= 57; read = input.read()) {
                                if (!skipDigits) {
                                    buffer.a((byte) read);
                                }
                            }
                            hasFraction = true;
                        } else {
                            hasFraction = false;
                        }
                        // repeated minus signs without a fraction read as zero
                        if (minusCount > 1 && !hasFraction) {
                            buffer.z = 0;
                            buffer.a((byte) 48);
                        }
                    }
                    // At end of input there is no delimiter to push back, and since `z` is not 4
                    // the loop ends.
                    if (read == -1) {
                        continue;
                    }
                    pushBack = (byte) read;
                } else {
                    // '/' name runs until the next delimiter
                    lexer.z = 3;
                    while (true) {
                        int next = input.read();
                        // A name that runs to end of input ends the loop through the labelled
                        // `continue`, again with nothing pushed back.
                        if (delimiters[next + 1]) {
                            if (next != -1) {
                                pushBack = (byte) next;
                                break;
                            }
                            continue token;
                        }
                        buffer.a((byte) next);
                    }
                }
                // the delimiter that ended the token is read again next time
                input.B = pushBack;
                input.C = true;
            }
        } while (((P5.s_2) this.value).z == 4);
        return true;
    }

    /**
     * Turns the next token, or the run of tokens forming an array or dictionary, into an `I5.d_2`
     * whose first argument is a type code and whose second is the payload. It returns null only
     * when no token is left at the start. `t.k_2.d` maps the lexer's type to the case index. The
     * ']' and '>>' tokens come back as type-8 markers, which the array and dictionary branches use
     * as terminators.
     */
    public final I5.d_2 parseObject() {
        if (!nextToken()) {
            return null;
        }
        int tokenKind = t.k_2.d(((P5.s_2) this.value).z);
        switch (tokenKind) {
            case 0: {
                I5.d_2 number = new I5.d_2(4, null);
                try {
                    // Parsed as a double and truncated: "3.9" gives 3 and "-2.5" gives -2. Text
                    // such as "-" or "." cannot be parsed and gives `Integer.MIN_VALUE`.
                    number.b = (int) Double.parseDouble(((P5.s_2) this.value).b());
                } catch (NumberFormatException e) {
                    number.b = Integer.MIN_VALUE;
                }
                return number;
            }
            case 1: {
                P5.s_2 lexer = (P5.s_2) this.value;
                I5.d_2 string;
                // The hex flag picks both the result type, 2 for hex and 1 otherwise, and the
                // decoding mode passed to `P5.s_2.a`.
                if (lexer.A) {
                    string = new I5.d_2(2, P5.s_2.a(true, lexer.B.h()));
                } else {
                    string = new I5.d_2(1, P5.s_2.a(false, lexer.B.h()));
                }
                return string;
            }
            case 2: {
                byte[] bytes = ((P5.s_2) this.value).B.h();
                StringBuilder name = new StringBuilder();
                int i = 0;
                try {
                    for (; i < bytes.length; i++) {
                        char ch = (char) bytes[i];
                        // '#' is followed by two hex digits
                        if (ch == '#') {
                            byte high = bytes[i + 1];
                            i += 2;
                            byte low = bytes[i];
                            // The two digits after '#' form one character: "A#20B" becomes 'A', a
                            // space and 'B'.
                            ch = (char) ((P5.d_2.e(high) << 4) + P5.d_2.e(low));
                        }
                        name.append(ch);
                    }
                } catch (IndexOutOfBoundsException e) {
                    // a truncated escape ends the name
                }
                // For a truncated "A#2", reading past the end throws before anything is appended
                // for the escape, so the name is just "A".
                return new I5.d_2(3, name.toString());
            }
            case 4: {
                ArrayList items = new ArrayList<>();
                while (true) {
                    // Nested arrays recurse and consume their own ']', so only this array's
                    // closing marker ends the loop.
                    I5.d_2 item = parseObject();
                    // Input that ends before "]" cannot form an array.
                    if (item == null) {
                        throw new E5.a_2("Unexpected end of file.");
                    }
                    if (item.a == 8) {
                        if (item.toString().equals("]")) {
                            return new I5.d_2(6, items);
                        }
                        if (item.toString().equals(">>")) {
                            ((P5.s_2) this.value).m("Unexpected '>>'.");
                            throw null;
                        }
                    }
                    // Entries keep the order they were read in, nested arrays and dictionaries
                    // included.
                    items.add(item);
                }
            }
            case 5:
                return new I5.d_2(8, "]");
            case 6: {
                HashMap entries = new HashMap<>();
                // Keys are read with `nextToken` directly rather than through `parseObject`. The
                // keyword "def" is skipped wherever it appears.
                while (nextToken()) {
                    P5.s_2 lexer = (P5.s_2) this.value;
                    int type = lexer.z;
                    if (type == 8) {
                        return new I5.d_2(7, entries);
                    }
                    if (type == 12 && "def".equals(lexer.b())) {
                        continue;
                    }
                    P5.s_2 keyLexer = (P5.s_2) this.value;
                    if (keyLexer.z != 3) {
                        E5.a_2 error = new E5.a_2("Dictionary key {0} is not a name.");
                        error.a(((P5.s_2) this.value).b());
                        throw error;
                    }
                    String key = keyLexer.b();
                    I5.d_2 entry = parseObject();
                    if (entry == null) {
                        throw new E5.a_2("Unexpected end of file.");
                    }
                    if (entry.a == 8) {
                        if (entry.toString().equals(">>")) {
                            ((P5.s_2) this.value).m("Unexpected '>>'.");
                            throw null;
                        }
                        if (entry.toString().equals("]")) {
                            ((P5.s_2) this.value).m("Unexpected close bracket.");
                            throw null;
                        }
                    }
                    // A repeated key overwrites the earlier value, since HashMap keeps the last
                    // put.
                    entries.put(key, entry);
                }
                // Input that ends before '>>' leaves the dictionary unfinished.
                throw new E5.a_2("Unexpected end of file.");
            }
            case 7:
                return new I5.d_2(8, ">>");
            case 11:
                // Keyword tokens keep their text, with type 5.
                return new I5.d_2(5, ((P5.s_2) this.value).b());
            default:
                return new I5.d_2(0, "");
        }
    }

    /**
     * Kind 18 gives the list size. Every other kind treats `value` as a String array of
     * alternating names and values: length 6 gives 3 pairs, and an odd length 7 also gives 3,
     * ignoring the unpaired last entry.
     */
    public final int size2() {
        switch (this.kind) {
            case 18:
                return ((List) this.value).size();
            default:
                return ((String[]) this.value).length / 2;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 14:
                return ((Field) this.value).toString();
            case 18:
                StringBuffer buffer = new StringBuffer();
                // Item 0 is skipped. A '/' goes between two items only when the next item's field
                // `b` is 1 or 2: with items x, a and then b having `b` = 1, the output is a, '/',
                // b.
                for (int i = 1; i < size2(); i++) {
                    buffer.append(getItem(i));
                    if (i < size2() - 1) {
                        int nextType = getItem(i + 1).b;
                        if (nextType == 1 || nextType == 2) {
                            buffer.append('/');
                        }
                    }
                }
                return buffer.toString();
            case 19:
                StringBuilder sb = new StringBuilder();
                int count = size2();
                for (int i = 0; i < count; i++) {
                    int nameIndex = i * 2;
                    // Prints one "name: value" line per pair; the bounds checks print "null" for a
                    // missing entry instead of throwing.
                    sb.append((String) ((nameIndex < 0 || nameIndex >= ((String[]) this.value).length) ? null : ((String[]) this.value)[nameIndex]));
                    sb.append(": ");
                    int valueIndex = nameIndex + 1;
                    sb.append((String) ((valueIndex < 0 || valueIndex >= ((String[]) this.value).length) ? null : ((String[]) this.value)[valueIndex]));
                    sb.append("\n");
                }
                return sb.toString();
            default:
                // Any other kind falls back to Object's class-name-and-hash text.
                return super.toString();
        }
    }

    /**
     * Stores the pair as given without checks. The caller must make `value` match the casts that
     * the chosen kind's methods will use.
     */
    public TaggedHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public TaggedHolder(C8.w_2 headersBuilder, int extra) {
        this(headersBuilder);
    }

    /**
     * Copies the builder's list into a new String array, so later changes to the list do not reach
     * this holder. Every element must be a String, or `toArray` throws ArrayStoreException.
     */
    public TaggedHolder(C8.w_2 headersBuilder) {
        this.kind = 19;
        ArrayList namesAndValues = headersBuilder.a;
        this.value = (String[]) namesAndValues.toArray(new String[namesAndValues.size()]);
    }
}
