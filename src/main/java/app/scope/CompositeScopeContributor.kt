/*
 * Implements ScopeContributor by forwarding every call, unchanged, to each contributor yielded by
 * Iterators.EMPTY, in iteration order. The append methods and recordLookup hand the caller's own
 * list or location to each contributor, so results land in place and nothing is returned. The get
 * methods instead gather each contributor's list into a new ArrayList. No state is kept between
 * calls.
 */
package app.scope

import classes.ClassDescriptor
import collections.Iterators
import context.ModuleContext
import descriptors.Descriptor
import lookup.LookupLocation
import names.Name

class CompositeScopeContributor : ScopeContributor {

    /**
     * packageFragments is filled in place; whatever the caller already put there stays ahead of
     * the new entries.
     */
    override fun appendPackageFragments(
        moduleContext: ModuleContext,
        thisDescriptor: Descriptor,
        packageFragments: ArrayList<Any>
    ) {
        for (contributor in Iterators.EMPTY) {
            contributor.appendPackageFragments(moduleContext, thisDescriptor, packageFragments)
        }
    }

    override fun appendFunctions(
        moduleContext: ModuleContext,
        thisDescriptor: Descriptor,
        name: Name,
        result: ArrayList<Any>
    ) {
        for (contributor in Iterators.EMPTY) {
            contributor.appendFunctions(moduleContext, thisDescriptor, name, result)
        }
    }

    override fun recordLookup(
        moduleContext: ModuleContext,
        thisDescriptor: Descriptor,
        name: Name,
        location: LookupLocation
    ) {
        for (contributor in Iterators.EMPTY) {
            contributor.recordLookup(moduleContext, thisDescriptor, name, location)
        }
    }

    override fun appendProperties(
        moduleContext: ModuleContext,
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: ArrayList<Any>
    ) {
        for (contributor in Iterators.EMPTY) {
            contributor.appendProperties(moduleContext, thisDescriptor, name, result)
        }
    }

    /**
     * Returns a new list, empty when the loop yields no contributor; addAll keeps duplicates, so a
     * fragment reported by two contributors appears twice.
     */
    override fun getPackageFragments(
        moduleContext: ModuleContext,
        thisDescriptor: Descriptor
    ): ArrayList<Any> {
        val result = ArrayList<Any>()
        for (contributor in Iterators.EMPTY) {
            result.addAll(contributor.getPackageFragments(moduleContext, thisDescriptor))
        }
        return result
    }

    override fun getFunctionNames(
        moduleContext: ModuleContext,
        thisDescriptor: Descriptor
    ): ArrayList<Any> {
        val result = ArrayList<Any>()
        for (contributor in Iterators.EMPTY) {
            result.addAll(contributor.getFunctionNames(moduleContext, thisDescriptor))
        }
        return result
    }

    override fun getNestedClassNames(
        moduleContext: ModuleContext,
        thisDescriptor: ClassDescriptor
    ): ArrayList<Any> {
        val result = ArrayList<Any>()
        for (contributor in Iterators.EMPTY) {
            result.addAll(contributor.getNestedClassNames(moduleContext, thisDescriptor))
        }
        return result
    }
}
