// Stand-in for Brigadier (host stub): only what Surge calls and the host needs.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
