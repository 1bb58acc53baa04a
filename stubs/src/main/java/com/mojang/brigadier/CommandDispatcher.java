// Stand-in for Brigadier's CommandDispatcher: parses word by word, checks requires, runs executes.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.*;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();
    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }
    public int execute(String input, S source) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            node = null;
            // Takes the first child that accepts the word, whereas Brigadier tries every sibling
            // and keeps the best parse.
            for (ArgumentBuilder<S, ?> child : children) {
                Object value = !child.requirement.test(source) ? null : child.type != null ? child.type.parse(word) : word.equals(child.name) ? word : null;
                if (value != null) { node = child; arguments.put(child.name, value); break; }
            }
            if (node == null) break;
            children = node.children;
        }
        if (node == null || node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
