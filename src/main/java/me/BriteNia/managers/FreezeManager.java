package me.BriteNia.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Gerencia os jogadores congelados.
 */
public class FreezeManager {
    
    // Map de UUID do jogador para [categoria, timestamp de congelamento]
    private final Map<UUID, FreezeData> frozenPlayers = new HashMap<>();
    
    /**
     * Congela um jogador.
     * 
     * @param playerUuid UUID do jogador
     * @param category Categoria associada
     */
    public void freezePlayer(UUID playerUuid, String category) {
        // Freezing an already frozen player replaces its category and restarts its freeze time.
        frozenPlayers.put(playerUuid, new FreezeData(category, System.currentTimeMillis()));
    }
    
    /**
     * Descongela um jogador.
     * 
     * @param playerUuid UUID do jogador
     */
    public void unfreezePlayer(UUID playerUuid) {
        // Unfreezing a player who is not frozen changes nothing.
        frozenPlayers.remove(playerUuid);
    }
    
    /**
     * Verifica se um jogador está congelado.
     * 
     * @param playerUuid UUID do jogador
     * @return true se o jogador estiver congelado
     */
    public boolean isFrozen(UUID playerUuid) {
        return frozenPlayers.containsKey(playerUuid);
    }
    
    /**
     * Obtém a categoria de um jogador congelado.
     * 
     * @param playerUuid UUID do jogador
     * @return Categoria ou null se não estiver congelado
     */
    public String getCategory(UUID playerUuid) {
        FreezeData data = frozenPlayers.get(playerUuid);
        // A player frozen with a null category also yields null, so use isFrozen to test freezing.
        return data != null ? data.getCategory() : null;
    }
    
    /**
     * Obtém o timestamp de quando um jogador foi congelado.
     * 
     * @param playerUuid UUID do jogador
     * @return Timestamp ou 0 se não estiver congelado
     */
    public long getFreezeTime(UUID playerUuid) {
        FreezeData data = frozenPlayers.get(playerUuid);
        // Zero means not frozen, since currentTimeMillis values are far above zero.
        return data != null ? data.getFreezeTime() : 0L;
    }
    
    /**
     * Obtém todos os jogadores congelados.
     * 
     * @return Mapa com dados de congelamento
     */
    public Map<UUID, FreezeData> getFrozenPlayers() {
        // Returns the internal map itself, so changes made by callers freeze or unfreeze players
        // directly.
        return frozenPlayers;
    }
    
    /**
     * Classe para armazenar dados de congelamento de um jogador.
     */
    public static class FreezeData {
        private final String category;
        private final long freezeTime;
        
        public FreezeData(String category, long freezeTime) {
            this.category = category;
            this.freezeTime = freezeTime;
        }
        
        public String getCategory() {
            return category;
        }
        
        public long getFreezeTime() {
            return freezeTime;
        }
    }
}
