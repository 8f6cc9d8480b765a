/*
 * Empty abstract base implementing JiguangService, leaving every method to subclasses.
 */
package alrobex;

public abstract class JiguangServiceBase implements JiguangService {
}
