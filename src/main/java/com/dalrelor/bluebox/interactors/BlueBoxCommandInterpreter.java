/*
 * Maps command bytes to readable names and decides which commands may be handled while the main
 * activity is busy. Busy-capable commands are marked by annotating static byte constants with
 * CanHandleWhileBusy. isCommandHandledWhileBusy finds those constants by reflection, so a new
 * busy-capable command needs only another annotated byte field.
 */
package com.dalrelor.bluebox.interactors;

import androidx.annotation.Keep;

import com.dalrelor.bluebox.helpers.CanHandleWhileBusy;

import java9.util.stream.Stream;

public class BlueBoxCommandInterpreter {

    public BlueBoxCommandInterpreter() {
    }

    public static String getCommandName(byte commandChar)
    {
        String command = "";
        switch (commandChar)
        {
            case 0x24:
                command = "Add photo";
                break;
            case 0x27:
                command = "Add record xmodem";
                break;
            case 0x48:
                command = "Prepare new weld";
                break;
            case 0x46:
                command = "Add record stream";
                break;
            case 0x51:
                command = "Request deaction";
                break;
            case 0x52:
                command = "Show dialog";
                break;
            case 0x20:
                command = "Sync classic";
                break;
            case 0x50:
                command = "Sync extended";
                break;
            case COMMAND_PING:
                command = "Ping";
                break;
            case COMMAND_DATE:
                command = "Set date";
                break;
            case COMMAND_WELDER_NAME:
                command ="Welder name";
                break;
            default:
                // Codes with no case are shown as two hex digits; for example 0x61 gives "61", and
                // byte -1 gives "ff".
                command = String.format("%02x",commandChar);
        }
        return command;
    }

    public static final byte[] handshakeBytes = new byte[]{(byte) 0x04, (byte) 0x01};

    // Commands that can be handled while the main activity is busy
    @CanHandleWhileBusy
    @Keep
    public final static byte COMMAND_PING = 0x43;

    @CanHandleWhileBusy
    @Keep
    public final static byte COMMAND_WELDER_NAME = 0x44;

    @CanHandleWhileBusy
    @Keep
    public final static byte COMMAND_DATE = 0x45;


    /**
     * Whether the given command can be processed whilst the app's busy or not
     */
    public static boolean isCommandHandledWhileBusy(byte command) {
        // Each call scans the declared fields, keeps the annotated byte fields, reads their static
        // values with a null receiver and checks for a match. For example, 0x44 matches
        // COMMAND_WELDER_NAME and gives true, while 0x24 has no annotated field and gives false.
        return Stream.of(BlueBoxCommandInterpreter.class.getDeclaredFields())
                .filter(field -> field.isAnnotationPresent(CanHandleWhileBusy.class))
                .filter(field -> field.getType() == byte.class)
                .map(field -> {
                    try {
                        return field.getByte(null);
                    } catch (Exception e) {
                        return (byte) 0;
                    }
                })
                .anyMatch(value -> value == command);
    }


}
